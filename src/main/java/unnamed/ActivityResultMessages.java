/*
 * Builds the message for an activity result other than RESULT_OK by placing the code between two
 * fixed phrases.
 */
package unnamed;

public abstract class ActivityResultMessages {
    public static String describeResultCode(int resultCode) {
        return ReflectionHelper.format("activity with result code: ", resultCode,
                " indicating not RESULT_OK");
    }
}
