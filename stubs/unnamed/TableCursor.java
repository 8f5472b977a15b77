// Stand-in for emoji2's MetadataItem: one emoji's table in the metadata buffer (a FlatBuffers table).
package unnamed;

public class TableCursor extends TableSource {
}
