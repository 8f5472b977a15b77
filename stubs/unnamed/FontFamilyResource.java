// Stand-in for androidx.core.content.res.FontResourcesParserCompat.FamilyResourceEntry: a parsed font family resource (its font files, when it lists them).
package unnamed;

public class FontFamilyResource {
    public final FontEntry[] entries;

    public FontFamilyResource(FontEntry[] entries) {
        this.entries = entries;
    }
}
