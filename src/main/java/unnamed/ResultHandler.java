/*
 * invoke casts the passed value to a throwable, passes it to onCompletion and returns Unit, so the
 * handler can also be called as a one-argument function.
 */
package unnamed;

// Job completion handler whose action on completion depends on kind.
public final class ResultHandler extends JobCallback {
  public final int kind;
  public final Object target;

  // kind 0 -> Disposable, 1 -> Callback, 2 -> Continuation3, other -> resumes with Unit.
  public ResultHandler(final int kind, final Object target) {
    super();
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final Object invoke(final Object value) {
    this.onCompletion((Throwable) value);
    return KotlinUnit.INSTANCE;
  }

  @Override
  public final void onCompletion(final Throwable throwable) {
    switch (this.kind) {
      case 0:
        ((Disposable) this.target).dispose();
        break;
      case 1:
        ((Callback) this.target).invoke(throwable);
        break;
      case 2: {
        // Kind 2 ignores the passed throwable and reads the job's own final state: a failed
        // completion resumes with a Failure of its cause, and any other state goes through
        // OutcomeUtils.fromState.
        Object it = this.getJob().getState();
        if (it instanceof FailedCompletion) {
          Throwable cause = ((FailedCompletion) it).cause;
          cause.getClass();
          ((Continuation3) this.target).resumeWith(new Failure(cause));
        }
        else {
          ((Continuation3) this.target).resumeWith(OutcomeUtils.fromState(it));
        }
        break;
      }
      default:
        ((Continuation3) this.target).resumeWith(KotlinUnit.INSTANCE);
        break;
    }
  }
}
