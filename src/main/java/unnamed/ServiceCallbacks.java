package unnamed;

/**
 * Receives a service run's phases. Only onUpdate and onResult carry an event.
 */
public interface ServiceCallbacks {
   void onBegin();

   void onUpdate(ServiceEvent event);

   void onResult(ServiceEvent event);

   void onEnd();
}
