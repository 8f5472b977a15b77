/*
 * Runs a coroutine that is also its own job. It joins the parent job found in the given context
 * and adds itself to that context. It can start a two-argument block in one of four modes, and it
 * turns each resumption into a completion state that goes to the onSuccess or onCancelled hooks,
 * which do nothing unless a subclass overrides them.
 */
package unnamed;


public abstract class AbstractCoroutine extends JobImpl implements Continuation, CoroutineScope
{
    public final CoroutineContext context;

    /**
     * The parent job is read from the incoming context and attached before the context field is
     * built. The stored context is the parent's context plus this coroutine, so the block sees
     * this job as its own.
     */
    public AbstractCoroutine(CoroutineContext parentContext, boolean active)
    {
        super(active);
        Job parentJob = (Job)parentContext.get(JobKey.INSTANCE);
        this.initParentJob(parentJob);
        this.context = parentContext.plus((CoroutineContext)this);
    }

    @Override
    public final void handleException(ParcelReadException exception)
    {
        // Exceptions reported here go to the uncaught-exception handling of this coroutine's own
        // context, not the parent's.
        ExceptionHandlers.handleUncaught(this.context, exception);
    }

    @Override
    public final void onCompletionState(Object outcome)
    {
        // A FailedCompletion outcome means failure: its cause goes to onCancelled, with handled
        // true when the wrapper's atomic handled field is nonzero. Any other outcome, null
        // included, goes to onSuccess.
        if (outcome instanceof FailedCompletion)
        {
            FailedCompletion wrapper = (FailedCompletion)outcome;
            this.onCancelled(wrapper.cause, FailedCompletion.handledUpdater.get(wrapper) != 0);
        }
        else
        {
            this.onSuccess(outcome);
        }
    }

    public void onCancelled(Throwable cause, boolean handled)
    {
    }

    public void onSuccess(Object value) {
    }

    public final void startWithMode(int i, AbstractCoroutine abstractCoroutine, BinaryFunction binaryFunction)
    {
        // The mode comes from the index that ChainUtil.modeIndex gives for i. Any index other than
        // 0 to 3 throws ParcelReadException.
        int index = ChainUtil.modeIndex(i);
        switch (index)
        {
            case 3: {
                // Runs the block directly in the current thread until its first suspension.
                Object o;
                try {
                    CoroutineContext context1 = this.context;
                    // The thread context is swapped in only for the call to the block and restored
                    // in finally, even when the block throws.
                    Object oldState = ThreadContext.updateThreadContext(context1, null);
                    try {
                        FunctionTypeCastsKt.checkFunctionType(2, binaryFunction);
                        o = binaryFunction.invoke(abstractCoroutine, this);
                    } finally {
                        ThreadContext.restoreThreadContext(context1, oldState);
                    }
                }
                catch (Throwable error) {
                    // A throw from the block completes this coroutine as a failure at once.
                    this.resumeWith(new Failure(error));
                    return;
                }
                // A suspended block resumes this coroutine later by itself, so only a direct
                // return value completes it here.
                if (o != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    this.resumeWith(o);
                }
                break;
            }
            case 1: {
                // Nothing is started in this mode.
                break;
            }
            case 0: {
                CoroutineStarter.startDefault(binaryFunction, (Object)abstractCoroutine, (Continuation)this);
                break;
            }
            case 2: {
                // getClass acts as a null check on the block, so a null block fails before any
                // coroutine is created.
                binaryFunction.getClass();
                // The coroutine is created unstarted, wrapped by the context's interceptor, and
                // then started by resuming it with Unit.
                IntrinsicsJvm.intercepted(IntrinsicsJvm.createCoroutineUnintercepted(abstractCoroutine, this, binaryFunction))
                        .resumeWith((Object)KotlinUnit.INSTANCE);
                break;
            }
            default: {
                throw new ParcelReadException();
            }
        }

    }

    @Override
    public final CoroutineContext getContext() {
        return this.context;
    }

    @Override
    public final CoroutineContext getParentContext()
    {
        // Returns the same context as getContext, which includes this coroutine.
        return this.context;
    }

    @Override
    public final void resumeWith(Object output)
    {
        // exceptionOf gives the failure's throwable, or null for a plain value. A failure is
        // wrapped with handled set to false.
        Throwable throwable = ResultFailure.exceptionOf(output);
        if (throwable != null)
        {
            Throwable throwable1 = throwable;
            output = new FailedCompletion(throwable1, false);
        }
        Object result = this.makeCompleting(output);
        // When makeCompleting answers RETRY, afterCompletion is not called for this resumption.
        if (result != OutcomeUtils.RETRY)
        {
            this.afterCompletion(result);
        }
    }

    @Override
    public final String describeCancellation()
    {
        // For example, a subclass named Foo gives "Foo was cancelled".
        String simpleName = this.getClass().getSimpleName();
        return (new StringBuilder()).append(simpleName).append(" was cancelled").toString();
    }
}
