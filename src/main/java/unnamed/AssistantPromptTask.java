/*
 * Builds one prompt for an assistant turn from the activity's current state and hands it to a
 * CabinetLinkTask on the main thread. invoke() collects four inputs: a report from TierManager, an
 * on/off connection sentence read through NanoAssistant.homeRef, the last two entries of
 * NanoAssistant.history, and the device locale. It joins them behind fixed instructions. The
 * resulting prompt, the raw question and the three views go to CabinetLinkTask. The followUp flag
 * has to be set before invoke() runs, because the constructor leaves it false.
 */
package unnamed;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;

import java.lang.ref.Reference;

/**
 * A Task whose invoke() does no work in the result it returns; everything happens through the task
 * it posts, and it always returns KotlinUnit.INSTANCE.
 */
public final class AssistantPromptTask implements Task {
    /**
     * The user's question exactly as given. It is used twice: once appended to the prompt after a
     * label, and once passed alone to CabinetLinkTask.
     */
    public final String question;
    /**
     * This view, scrollView and frame are never read here; they are only passed through unchanged
     * to CabinetLinkTask.
     */
    public final LinearLayout messageList;
    public final NestedScrollView scrollView;
    /**
     * Used for the state report, the locale check and runOnUiThread, so it must still be usable
     * when invoke() runs.
     */
    public final Activity activity;
    public final FrameLayout frame;
    /** The follow-up turn after the actions an answer ran (PromptTask 1): it runs none itself. */
    public boolean followUp;

    /**
     * The parameter str becomes question. followUp is not a constructor argument and stays false
     * unless a caller sets it afterwards.
     */
    public AssistantPromptTask(Activity activity, String str, LinearLayout linearLayout, NestedScrollView nestedScrollView, FrameLayout frameLayout) {
        this.activity = activity;
        this.question = str;
        this.messageList = linearLayout;
        this.scrollView = nestedScrollView;
        this.frame = frameLayout;
    }

    @Override
    public final Object invoke() {
        Activity activity = this.activity;
        // Goes into the prompt under the state-and-log heading, after the connection sentence.
        String report = TierManager.buildReport(activity);
        Reference holderRef = NanoAssistant.homeRef;
        // The reference itself, or the object it holds, may be null.
        ContextHolder contextHolder = holderRef != null ? (ContextHolder) holderRef.get() : null;
        // Any missing link counts as disconnected: a null reference, a cleared referent, or an
        // inactive stored state. Only an active state with a live holder gives true.
        boolean connected = contextHolder != null && contextHolder.activity.stateStore.currentState().active;
        String connectedText = connected ? "Подключение сейчас включено." : "Подключение сейчас выключено.";
        String connState = connectedText;
        // Takes at most the last two history entries, maps each through FunctionDispatch(8), and
        // joins them with newlines. With no history this yields an empty string. The
        // earlier-conversation block at the end of the prompt is then left out entirely instead of
        // appearing with an empty heading.
        String history = CollectionUtils.join(CollectionUtils.last(NanoAssistant.history, 2), "\n", new FunctionDispatch(8), 30);
        boolean english = NanoAssistant.isEnglishLocale(activity);
        // For an English locale, this line goes before the Russian instructions, and those
        // instructions then ask for an answer in English as well.
        String languageHint = english ? "Answer in English, simply and briefly.\n" : "";
        // Fills the reply-language slot in the Russian instructions. For an English locale, the
        // instructions therefore say English in both the leading hint and the body.
        String answerLanguage = english ? "по-английски" : "по-русски";
        // The order is: optional language hint, fixed instructions and app description, connection
        // sentence, state report, optional history. The instructions tell the model to end a reply
        // with separate "ACTION: name" lines or a "RULE: direct|proxy|block: domains" line, using
        // only the listed names. Any code that reads replies depends on that exact wording.
        // Changing a name here without changing that code would leave the new name unrecognized.
        String topic = languageHint + "Ты помощник в приложении Velius. Отвечай " + answerLanguage + ", просто и коротко (2–5 предложений), как другу, без технических слов, адресов и кодов из журнала. Опирайся на сведения о приложении, состояние и журнал ниже; не придумывай. Если спрашивают, какой режим или сервер выбрать, — опирайся на пинг сейчас и на то, как серверы вели себя на этой сети в последние дни, и назови конкретный режим или сервер. Никогда не используй слова VPN, ВПН, прокси, шифрование, туннель, обход, блокировки, цензура, ТСПУ, DPI, белые списки операторов — говори «подключение», «сервер», «связь».\n" +
                        "\n" +
                        "Ты умеешь работать с приложением. Когда это к месту, в конце ответа добавь строки действий, каждую отдельно, ровно в таком виде:\n" +
                        "ACTION: ping — замерить пинг всех серверов (делаю сразу, потом расскажешь итог);\n" +
                        "ACTION: check_update — проверить, есть ли новая версия (делаю сразу);\n" +
                        "ACTION: connect — включить; ACTION: disconnect — выключить;\n" +
                        "ACTION: mode: smart|manual|youtube|gemini — выбрать режим;\n" +
                        "ACTION: server: страна и способ — выбрать сервер и сразу переключиться на него (например: server: Германия VELUM; server: Латвия);\n" +
                        "ACTION: refresh — обновить список серверов;\n" +
                        "ACTION: update — открыть страницу обновления;\n" +
                        "ACTION: theme: light|dark|system — сменить тему;\n" +
                        "ACTION: open: routing|smart|devices|account|qr|apps|connection|notifications|power|appearance|log|about|settings — открыть экран (qr — подключить новое устройство по QR, devices — ваши устройства);\n" +
                        "RULE: direct|proxy|block: домен1, домен2 — предложить правило маршрутизации для сайта (основные домены, не больше пяти).\n" +
                        "Всё, кроме ping и check_update, человек подтверждает нажатием сам. Не пиши строки действий, если человек ни о чём таком не просил и это не помогает.\n" +
                        "\n" +
                        "О приложении:\n" +
                        "Velius — приложение для подключения к серверам Velius.\n" +
                        "Главный экран: вверху состояние; ниже режимы; маршрут «Вы → страна»; внизу выбор сервера и большая кнопка включения.\n" +
                        "Режимы: «Смарт» сам выбирает самый быстрый сервер и переезжает на другой, если текущий плохо отвечает (лучший выбор почти всегда); «Вручную» — сервер выбирает человек; «YouTube» и «Gemini» — серверы, на которых лучше работают эти сервисы; если мобильная сеть пускает только по белому списку, «Смарт» сам переходит на альтернативные серверы и на главной появляется рамка «Мобильная сеть нестабильна» — делать ничего не нужно; «Telegram» — включается сам, когда закончился баланс: работают кабинет, оплата и Telegram.\n" +
                        "VELUM — наша собственная разработка для наилучшей стабильности, сейчас в бете. Быстро восстанавливает связь при смене сети (Wi-Fi ↔ мобильная) и держит открытые соединения при коротких пропаданиях сети. Бывает VELUM Air — один сервер, и VELUM Omni — несколько серверов сразу, каждый сайт идёт через свой. Серверы VELUM помечены розовым значком маски.\n" +
                        "Пинг — сколько миллисекунд отвечает сервер: меньше — быстрее; до 100 мс отлично, до 250 нормально, больше — медленно, «нет ответа» — сервер сейчас недоступен с этой сети.\n" +
                        "Маршрутизация (Настройки → Маршрутизация): наборы правил «Россия» (российские сайты напрямую) и «Белые списки», свои наборы; списки «Напрямую», «Через сервер», «Блокировать». Банки, госуслуги и российские сервисы обычно лучше пускать напрямую.\n" +
                        "Приложения (Настройки → Быстро → Приложения): какие приложения идут через Velius, а какие напрямую.\n" +
                        "Серверы бывают из аккаунта Velius и с внешних серверов: внешний сервер — отдельный аккаунт другого владельца, добавленный своим ключом (Настройки → Ключ и аккаунт → «Добавить внешний ключ»); на главной у него свой блок «<название> · Внешний сервер». Режимы берут только серверы Velius; сервер внешнего аккаунта выбирают вручную.\n" +
                        "Аккаунт: вход по ключу доступа (16 знаков) или по почте; «Ваши устройства» — список устройств; новое устройство подключается ключом или кодом QR (Настройки → Вход по QR).\n" +
                        "Другое: автозапуск, обновления приложения, тема (светлая, тёмная, как в системе), уведомления со скоростью, питание (работа в фоне), журнал.\n" +
                        "Если не подключается: проверить интернет без Velius; нажать «Повторить»; обновить серверы; включить «Смарт» или выбрать другой сервер; закрыть другие приложения с похожей функцией (они занимают подключение); перезапустить приложение. Ошибка с кодом 23 — подключение занято другим приложением.\n" +
                        "Если медленно: «Смарт» или сервер с меньшим пингом; на мобильной сети — серверы VELUM.\n" +
                        "Если ничего не помогло — «Отправить отчёт» в окне ошибки отправит журнал в поддержку.\n\n" +
                connState +
                "\nСостояние и журнал:\n" + report + "\n\n" +
                (history.length() > 0 ? ChainUtil.wrap("Раньше в разговоре:\n", history, "\n\n") : "");
        // The last argument is the negation of followUp. A first turn passes true and a follow-up
        // turn passes false, matching the note that a follow-up runs no actions of its own.
        String question = this.question;
        // The full prompt ends with the question after a "Вопрос: " label. The raw question is
        // passed separately as well. Posting through runOnUiThread keeps any view work on the main
        // thread, since invoke() may run elsewhere.
        activity.runOnUiThread(new CabinetLinkTask(topic + "Вопрос: " + question, question, activity, this.messageList, this.scrollView, this.frame, !this.followUp));
        // Activity.runOnUiThread runs the task inline when called on the main thread, so this
        // return then follows its work. From any other thread the task is only queued, and
        // invoke() returns before the prompt is sent.
        return KotlinUnit.INSTANCE;
    }
}
