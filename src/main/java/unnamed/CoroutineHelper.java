package unnamed;

public abstract class CoroutineHelper {

    // Оборачивает контекст в область выполнения; если в контексте нет задания, добавляет новое.
    public static final ContextBoundScope wrap(CoroutineContext context) {
        CoroutineContext result = context;
        // A context that already holds a job keeps it; only a context without a job gets a new
        // ResolvedJob.
        if (context.get(JobKey.INSTANCE) == null) {
            result = context.plus(new ResolvedJob());
        }
        return new ContextBoundScope(result);
    }
}
