// Stands for the GenAI feature download's source factory as DownloadCoordinator keeps it; the coordinator only hands it on.
package unnamed;

public interface DownloadSource {
}
