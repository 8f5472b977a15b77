// Stands for the GenAI feature download's source factory as DownloadCoordinator keeps it; none of its members is called here.
package unnamed;

public interface DownloadSource {
}
