/*
 * Provides a base Parcelable that stores a parent's saved state. The shared defaultSuperState
 * instance stands for "no parent state". It is stored as null when passed in, and restored when a
 * null is read back from a parcel, so writing and then reading keeps that meaning.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class SuperStateParcelable implements Parcelable {
   public final Parcelable superState;
   /**
    * A sentinel compared by identity in both constructors.
    */
   public static final SuperStateParcelable defaultSuperState = new EmptySavedState();
   public static final Parcelable.Creator<SuperStateParcelable> CREATOR = new SuperStateCreator(0);

   public SuperStateParcelable() {
      this.superState = null;
   }

   public SuperStateParcelable(Parcelable superState) {
      if (superState == null) {
         // A null argument never leads to construction; the throw null after the call guarantees
         // this path ends.
         ExceptionThrower.failWithMessage("superState must not be null");
         throw null;
      } else {
         Parcelable superStateToUse = superState;
         // Passing the sentinel stores null, so writeToParcel writes a null parcelable.
         if (superStateToUse == defaultSuperState) {
            superStateToUse = null;
         }

         this.superState = superStateToUse;
      }
   }

   public SuperStateParcelable(Parcel source, ClassLoader loader) {
      Parcelable readSuperState = source.readParcelable(loader);
      // A null read back becomes the sentinel, so superState is never null after unparcelling.
      if (readSuperState == null) {
         readSuperState = defaultSuperState;
      }

      this.superState = readSuperState;
   }

   @Override
   public void writeToParcel(Parcel dest, int flags) {
      dest.writeParcelable(this.superState, flags);
   }

   @Override
   public final int describeContents() {
      return 0;
   }

}
