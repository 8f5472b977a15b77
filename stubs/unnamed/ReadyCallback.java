// Stand-in for androidx.emoji2.text.EmojiCompat.InitCallback: told when emoji loading has finished (refresh) or its outcome must be applied again (update).
package unnamed;

public abstract class ReadyCallback {
    public void refresh() {
    }

    public void update() {
    }
}
