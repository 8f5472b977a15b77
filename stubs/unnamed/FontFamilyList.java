// Stand-in for androidx FontResourcesParserCompat.FontFamilyFilesResourceEntry: a font family that lists its font files.
package unnamed;

public final class FontFamilyList extends FontFamilyResource {
    public FontFamilyList(FontEntry[] entries) {
        super(entries);
    }
}
