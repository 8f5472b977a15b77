package unnamed;

public abstract class ExceptionMapper {
    /**
     * Rebuilds a known exception kind for the given action and message.
     *
     * @param apiAction       the action the new exception refers to
     * @param credentialType  message passed to the new exception
     * @param logApiException exception whose kind is rebuilt
     *
     * @return a new exception of the same kind
     *
     * @throws UnhandledException when the exception is of neither known kind
     */
    public static final Exception mapException(ApiAction apiAction, String credentialType, Exception logApiException) throws UnhandledException {
        // The given exception is not attached as a cause. Only its kind carries over to the new
        // one.
        if (logApiException instanceof CredentialTypeException) {
            return new CredentialTypeException(apiAction, credentialType);
        }
        if (logApiException instanceof ClientException) {
            return new ClientException(apiAction, credentialType);
        }
        // Any other kind, including a null exception, ends here.
        throw new UnhandledException();
    }
}
