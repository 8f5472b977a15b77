// Stand-in for androidx FontResourcesParserCompat.ProviderResourceEntry: a font family fetched from a font provider.
package unnamed;

public final class FontFamilyEntry extends FontFamilyResource {
    public final FontFile request;
    public final FontFile fallbackRequest;
    public final int strategy;
    public final int timeoutMs;
    public final String systemFontFamilyName;

    public FontFamilyEntry(FontFile request, FontFile fallbackRequest, int strategy, int timeoutMs, String systemFontFamilyName) {
        super(null);
        this.request = request;
        this.fallbackRequest = fallbackRequest;
        this.strategy = strategy;
        this.timeoutMs = timeoutMs;
        this.systemFontFamilyName = systemFontFamilyName;
    }
}
