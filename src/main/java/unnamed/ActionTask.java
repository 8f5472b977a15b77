package unnamed;

import com.dordarex.client.ui.MainActivity;
import com.dordarex.client.ui.OnboardActivity;
import com.dordarex.client.ui.SettingsPageActivity;

import androidx.credentials.CredentialManager;

import org.json.JSONObject;

/**
 * Work picked by kind. Kind 1 asks the on-device model for the fail card's hint; kind 2 signs
 * in with the code from the email (account:email-code); kind 3 saves the account's access key in
 * the password manager.
 */
public final class ActionTask implements Action {
    public final Object first;
    public final Object second;
    public final Object third;
    public final int kind;

    public ActionTask(Object first, Object second, Object third, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 1: {
                // The fail card's hint: a one-line prompt about the error, run on the model; the
                // reply reaches the consumer through TaskRunner2 case 9 (cached by the error text).
                MainActivity activity = (MainActivity) first;
                String error = (String) second;
                String prompt = (NanoAssistant.isEnglishLocale(activity) ? "Answer in English.\n" : "")
                        + "Ты помощник в приложении Velius. Подключение не удалось с ошибкой ниже. Одной короткой строкой (до 15 слов) подскажи человеку, что сделать, без технических слов.\n\n"
                        + "Состояние и журнал:\n" + TierManager.buildReport(activity) + "\n\nОшибка: " + error;
                new TaskRunner2(prompt, error, (CallbackConsumer) third).run();
                return KotlinUnit.INSTANCE;
            }
            case 2:
                return AccountRegistry.callRpc((OnboardActivity) first, "account:email-code", second, third);
            default: {
                SettingsPageActivity activity = (SettingsPageActivity) first;
                JSONObject info = (JSONObject) second;
                // The saved entry is named after the account's email, or its id when it has none.
                String id = info.optString("email");
                if (id.length() == 0) {
                    id = "#" + info.optLong("velius_id");
                }
                CredentialManager.create(activity).createCredentialAsync(activity,
                        new TextCredential(id, (String) third), null, activity.getMainExecutor(), new ResultCallback4() {
                            @Override
                            public void onError(Object error) {
                                Logger2.log("Менеджер паролей не сохранил ключ");
                            }

                            @Override
                            public void onResult(Object result) {
                            }
                        });
                return KotlinUnit.INSTANCE;
            }
        }
    }
}
