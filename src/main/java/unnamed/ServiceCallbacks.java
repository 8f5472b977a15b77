package unnamed;

/**
 * Receives a service run's phases. Only onUpdate and onResult carry an event.
 */
public interface ServiceCallbacks {
   void onBegin();

   void onUpdate(ServiceEvent event);

   void onResult(ServiceEvent event);

   void onEnd();

   // As the back handler of BackCallbackHolder and BackCallbackAdapter: a predictive back gesture's steps.
   void start(BackEventCompat event);

   void progress(BackEventCompat event);

   void invoke();

   void cancel();
}
