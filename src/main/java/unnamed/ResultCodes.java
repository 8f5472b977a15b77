/*
 * Turns integer status codes from a service into ErrorCode values, and declares the callback
 * methods an implementer provides. fromCode tests 501 first, then the negative codes -102 to -100,
 * then a switch over 2 to 18, 27, 28 and 30. Its default branch holds a second switch for 601 to
 * 607. Any code matched nowhere falls out to UNKNOWN_ERROR. The other members are close, reset,
 * process, handle and dispatch, and dispatch by default just forwards to handle.
 */
package unnamed;

// Maps a service status code to its ErrorCode; unmapped codes give UNKNOWN_ERROR.
public interface ResultCodes
{
    /**
     * Worked example: 602 misses the 501 test, both negative-code tests and every case of the
     * second switch. Its default branch then matches 0x25A and returns SAPI_SERVICE_DISCONNECTED.
     * Code 19 goes the same way into the default branch, matches nothing there and ends at
     * UNKNOWN_ERROR, as do 0, 1, 20 to 26 and 29.
     */
    public static ErrorCode fromCode( int code )
    {
        if ( code == 0x1F5 ) return ErrorCode.SAPI_NOT_ENOUGH_DISK_SPACE; // 501
        switch ( code )
        {
        case -102:
            return ErrorCode.SAPI_INVALID_INPUT_IMAGE;           // -102
        case -101:
            return ErrorCode.SAPI_AICORE_INCOMPATIBLE;           // -101
        }
        if ( code == -100 ) return ErrorCode.SAPI_REQUEST_TOO_SMALL; // -100

        switch ( code )
        {
        case 0x02:
            return ErrorCode.SAPI_BAD_DATA;                      // 2
        case 0x03:
            return ErrorCode.SAPI_BAD_REQUEST;                   // 3
        case 0x04:
            return ErrorCode.SAPI_REQUEST_PROCESSING_ERROR;      // 4
        case 0x05:
            return ErrorCode.SAPI_COMPUTE_ERROR;                 // 5
        case 0x06:
            return ErrorCode.SAPI_IPC_ERROR;                     // 6
        case 0x07:
            return ErrorCode.SAPI_CANCELLED;                     // 7
        case 0x08:
            return ErrorCode.SAPI_NOT_AVAILABLE;                 // 8
        case 0x09:
            return ErrorCode.SAPI_BUSY;                          // 9
        case 0x0A:
            return ErrorCode.SAPI_SERVICE_PROCESSING_ERROR;      // 10
        case 0x0B:
            return ErrorCode.SAPI_RESPONSE_PROCESSING_ERROR;     // 11
        case 0x0C:
            return ErrorCode.SAPI_REQUEST_TOO_LARGE;             // 12
        case 0x0D:
            return ErrorCode.SAPI_SUSPENDED;                     // 13
        case 0x0E:
            return ErrorCode.SAPI_INTERNAL_ERROR;                // 14
        case 0x0F:
            return ErrorCode.SAPI_RESPONSE_GENERATION_ERROR;     // 15
        case 0x10:
            return ErrorCode.SAPI_NOT_SUPPORTED;                 // 16
        case 0x11:
            return ErrorCode.SAPI_SUSPENDED_STATELESS;           // 17
        case 0x12:
            return ErrorCode.SAPI_INTERNAL_ERROR_DOUBLE_MODEL_LOAD_ATTEMPT; // 18
        case 0x1B:
            return ErrorCode.SAPI_PER_APP_BATTERY_USE_QUOTA_EXCEEDED;       // 27
        case 0x1C:
            return ErrorCode.SAPI_PER_DEVICE_BATTERY_USE_QUOTA_EXCEEDED;    // 28
        case 0x1E:
            return ErrorCode.SAPI_BACKGROUND_USE_BLOCKED;        // 30
        // Any code with no case in this switch, including every code it does not list, enters the
        // nested switch below, so codes from 601 to 607 still map before the final fallback.
        default:
            switch ( code )
            {
            case 0x259:
                return ErrorCode.SAPI_BINDING_FAILURE;           // 601
            case 0x25A:
                return ErrorCode.SAPI_SERVICE_DISCONNECTED;      // 602
            case 0x25B:
                return ErrorCode.SAPI_BINDING_DIED;              // 603
            case 0x25C:
                return ErrorCode.SAPI_NEEDS_SYSTEM_UPDATE;       // 604
            case 0x25D:
                return ErrorCode.SAPI_NULL_BINDING;              // 605
            case 0x25E:
                return ErrorCode.SAPI_FEATURE_NOT_FOUND;         // 606
            case 0x25F:
                return ErrorCode.SAPI_APK_SERVING_GROUP_MISMATCH; // 607
            }
        }

        // Reached by every code that no test above matched.
        return ErrorCode.UNKNOWN_ERROR;
    }

    void close();

    /**
     * The default drops payload and passes only code and resultCode on to handle.
     */
    default void dispatch( int code, int resultCode, Object payload )
    {
        handle( code, resultCode );
    }

    public void handle( int code, int resultCode );

    void process( RequestContext context, Object payload, Object extra );

    void reset();
}
