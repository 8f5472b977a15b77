/*
 * A Runnable that has its PingController show latency in the captured TextView, using the captured
 * timestamp.
 */
package unnamed;

import android.widget.TextView;

public final class TextViewUpdater implements Runnable
{
    public final int opcode;
    public final PingController owner;
    public final TextView view;
    /**
     * Passed unchanged to showLatency, never read otherwise.
     */
    public final long timestamp;

    public TextViewUpdater(PingController owner, TextView view, long timestamp, int i)
    {
        this.opcode = i;
        this.owner = owner;
        this.view = view;
        this.timestamp = timestamp;
    }

    @Override
    public final void run()
    {
        // Opcode 0 and every other opcode make the same showLatency call with the same fields.
        switch (this.opcode)
        {
            case 0: {
                PingController controller1 = this.owner;
                long timestamp1 = this.timestamp;
                TextView text = this.view;
                controller1.showLatency(text, timestamp1);
                return;
            }

            default: {
                PingController controller = this.owner;
                long newTimestamp = this.timestamp;
                TextView text2 = this.view;
                controller.showLatency(text2, newTimestamp);
            }
        }
    }
}
