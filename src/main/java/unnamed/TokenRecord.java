/*
 * Parcelable record of a required session, an optional label and an int code, written as numbered
 * fields inside an object header.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class TokenRecord extends AbstractParcelable {
  public final SessionInfo session;

  public final String label;

  public final int code;

  public TokenRecord(SessionInfo session, String label, int code) {
    // A null session is rejected here, so every instance holds a session.
    Preconditions.checkNotNull(session);
    this.session = session;
    this.label = label;
    this.code = code;
  }

  @Override
  public boolean equals(Object obj) {
    if (!(obj instanceof TokenRecord)) {
      return false;
    }
    TokenRecord token = (TokenRecord) obj;
    return Objects2.equal(session, token.session)
            && Objects2.equal(label, token.label)
            && code == token.code;
  }

  @Override
  public int hashCode() {
    // The code is left out of the hash, which still agrees with equals because equal records share
    // session and label.
    return Arrays.hashCode(new Object[] {session, label});
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The returned start position is kept so finishObjectHeader can complete the header once every
    // field is written.
    int start = ParcelWriter.beginObjectHeader(dest, 20293);
    ParcelWriter.writeParcelable(dest, 1, session, flags);
    ParcelWriter.writeString(dest, 2, label);
    // Field 3 gets a header declaring 4 bytes, followed by the raw int.
    ParcelWriter.writeHeader(dest, 3, 4);
    dest.writeInt(code);
    ParcelWriter.finishObjectHeader(dest, start);
  }

  public static final Parcelable.Creator<TokenRecord> CREATOR = new CreatorFactory(2);
}
