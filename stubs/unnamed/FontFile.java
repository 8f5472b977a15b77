// Stand-in for androidx.core.provider.FontRequest: the query a font provider is asked, with the certificates its package must be signed with.
package unnamed;

import java.util.List;

public final class FontFile {
    public final String providerAuthority;
    public final String providerPackage;
    public final String query;
    public final List<List<byte[]>> certificates;

    public FontFile(String providerAuthority, String providerPackage, String query, List<List<byte[]>> certificates) {
        this.providerAuthority = providerAuthority;
        this.providerPackage = providerPackage;
        this.query = query;
        this.certificates = certificates;
    }
}
