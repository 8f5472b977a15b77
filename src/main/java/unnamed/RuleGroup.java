/*
 * Parcelable rule group holding a main rule list and an extra rule list, each wrapped with
 * AbstractImmutableCollection.copyOf, plus a default rule and a fallback rule. writeToParcel
 * writes the four parts as numbered fields 1 to 4, and the group is created through a
 * TripleCreator.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class RuleGroup implements ParcelableEntity, ItemListLike
{
    public static final Parcelable.Creator<RuleGroup> CREATOR;
    public final AbstractImmutableCollection rules;
    public final DefaultRule defaultRule;
    public final FallbackRule fallbackRule;
    public final AbstractImmutableCollection extraRules;
    
    static {
        CREATOR = new TripleCreator(19);
    }
    
    public RuleGroup(final ArrayList list, final DefaultRule defaultRule, final FallbackRule fallbackRule, final ArrayList list2) {
        this.rules = AbstractImmutableCollection.copyOf(list);
        this.defaultRule = defaultRule;
        this.fallbackRule = fallbackRule;
        AbstractImmutableCollection extraRules;
        // A null extra list becomes the shared empty list, so writeList for field 4 gets a
        // collection and never a null.
        if (list2 == null) {
            extraRules = ImmutableArrayList.EMPTY;
        }
        else {
            extraRules = AbstractImmutableCollection.copyOf(list2);
        }
        this.extraRules = extraRules;
    }
    
    @Override
    public final int describeContents() {
        return 0;
    }
    
    @Override
    public final void writeToParcel(final Parcel parcel, final int n) {
        final int n2 = ParcelWriter.beginObject(parcel, 20293);
        ParcelWriter.writeList(parcel, 1, this.rules);
        ParcelWriter.writeParcelable(parcel, 2, this.defaultRule, n);
        ParcelWriter.writeParcelable(parcel, 3, this.fallbackRule, n);
        ParcelWriter.writeList(parcel, 4, this.extraRules);
        ParcelWriter.finishObject(parcel, n2);
    }
}
