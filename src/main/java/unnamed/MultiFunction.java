/*
 * Maps one Profile to its remark followed by its protocol in parentheses: a remark of Home with
 * protocol vless gives "Home (vless)".
 */
package unnamed;

import com.dordarex.client.model.Profile;

/** ProfileFilterTask's line for one server (kind 1): its name and protocol. */
public final class MultiFunction implements Callback {
    public final int kind;
    public final ContextHolder holder;

    public MultiFunction(int kind, ContextHolder holder) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final Object invoke(Object value) {
        Profile profile = (Profile) value;
        return profile.remark + " (" + profile.protocol + ")";
    }
}
