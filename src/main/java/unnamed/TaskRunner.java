/*
 * Runs a Job2 on a fresh Request with a new HttpClient and a linked Response. The tag defaults to
 * the job's class unless perform returns one, and a thrown Exception is stored through fail
 * instead of being rethrown.
 */
package unnamed;

abstract public class TaskRunner {

    public static Response execute(Job2 subject) {
        Request call = new Request();
        call.client = new HttpClient();
        Response result = new Response(call);
        call.response = result;
        call.tag = subject.getClass();
        try {
            String tag = subject.perform(call);
            if (tag!= null) {
                call.tag = (tag);
            }
        } catch (Exception e) {
            result.result.fail(e);
        }
        return result;
    }
}
