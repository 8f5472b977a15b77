// Stands for an item an uploader's sink steps past (ExecResult.run); none of its members is called here.
package unnamed;

public final class SinkItem {
}
