/*
 * A CancellationException that carries its job and compares by value: two instances are equal when
 * message, job and cause all match under ColorMath.objectsEqual. hashCode mixes the same three
 * parts with factor 31, and toString appends the job.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class JobCancellationException extends CancellationException {

    /**
     * Transient, so the job is not kept if the exception is serialized.
     */
    public final transient JobImpl job;

    public JobCancellationException(String message, Throwable cause, JobImpl job) {
        super(message);
        this.job = job;
        // A null cause is skipped, which leaves the cause unset so that initCause can still be
        // called once later.
        if (cause != null) {
            initCause(cause);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof JobCancellationException)) {
            return false;
        }
        JobCancellationException other = (JobCancellationException) obj;
        if (ColorMath.objectsEqual(other.getMessage(), getMessage()) && ColorMath.objectsEqual(other.job, this.job) && ColorMath.objectsEqual(other.getCause(), getCause())) {
            return true;
        }
        return false;
    }

    @Override
    public Throwable fillInStackTrace() {
        // Records no frames, so creating one is cheap and its stack trace is always empty.
        setStackTrace(new StackTraceElement[0]);
        return this;
    }

    @Override
    public int hashCode() {
        String message = getMessage();
        int hashCode = ((message.hashCode() * 31) + this.job.hashCode()) * 31;
        Throwable cause = getCause();
        return hashCode + (cause != null ? cause.hashCode() : 0);
    }

    @Override
    public String toString() {
        return super.toString() + "; job=" + this.job;
    }
}
