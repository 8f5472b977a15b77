/*
 * Runs the first-launch connection flow: the user enters a sixteen-character key, requests a
 * six-character email code, or scans a QR code, then picks a mode before finishOnboarding stores
 * the "onboarded" setting and opens MainActivity. Key, code, email and scan panels share one
 * screen, and switchPanel slides between them. Typed key text goes through formatKey, which
 * normalizes it and then has updateKeyDisplay redraw the segment bar and buttons. Each submission
 * first checks the shared busy flag, which setBusy sets and clears, so one request at a time holds
 * the spinner and disabled button. Timer ticks and posted tasks run on mainHandler, which
 * onDestroy empties.
 */
package com.dordarex.client.ui;

import android.animation.ObjectAnimator;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.util.Patterns;
import android.view.Gravity;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.PathInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.journeyapps.barcodescanner.ScanContract;
import com.journeyapps.barcodescanner.ScanOptions;
import com.dordarex.client.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;

import unnamed.ActionTask;
import unnamed.ActionTask3;
import unnamed.SettingsManager;
import unnamed.BackCallback;
import unnamed.CallbackDispatcher2;
import unnamed.CodeLookup;
import unnamed.CollectionUtils2;
import unnamed.ColorMath;
import unnamed.CompatHelper;
import unnamed.CoroutineBuilders;
import unnamed.FloatUtils;
import unnamed.IntRangeIterator;
import unnamed.IntRanges;
import unnamed.KeyFormatterRef;
import unnamed.LifecycleScopes;
import unnamed.LinkChecker;
import unnamed.LinkParseTask;
import unnamed.LinkResultHandler;
import unnamed.Logger3;
import unnamed.ListenerDispatch;
import unnamed.ClickListener;
import unnamed.OnboardAction;
import unnamed.OnboardActionTask;
import unnamed.OnboardClickListener;
import unnamed.OnboardEditorListener;
import unnamed.OnboardKeyTask;
import unnamed.OnboardTextCallback;
import unnamed.OnboardViewResolver;
import unnamed.OnboardingVerifyWorker;
import unnamed.OneShotDrawListener;
import unnamed.KeyLinkAction;
import unnamed.RegexPattern;
import unnamed.ResultLauncher;
import unnamed.ScrollSyncHelper;
import unnamed.SendLoginCode;
import unnamed.SheetMenu;
import unnamed.StringUtils2;
import unnamed.SynchronizedLazy;
import unnamed.TextChangeWatcher;
import unnamed.Tone;
import unnamed.ViewHider;
import unnamed.ViewInsets;
import unnamed.WindowInsetsHelper3;
import unnamed.c4;
import unnamed.ly;
import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;
import unnamed.ApiException;
import kotlin.jvm.functions.Function0;

/**
 * Первый запуск: подключение по ключу, по почте (письмо с кодом) или по QR-коду, затем выбор режима.
 */
public final class OnboardActivity extends c4 {

    // Ключ: четыре группы по четыре символа, между группами пробел, дефис или ничего.
    public static final RegexPattern KEY_PATTERN = new RegexPattern(
            "([2-9A-HJKMNP-Z]{4})[\\s-]?([2-9A-HJKMNP-Z]{4})[\\s-]?([2-9A-HJKMNP-Z]{4})[\\s-]?([2-9A-HJKMNP-Z]{4})");
    /**
     * Matches every character outside digits and uppercase Latin letters. formatKey uppercases the
     * text first, so lowercase input survives and only separators and other symbols are stripped.
     */
    public static final RegexPattern NON_CODE_CHARS = new RegexPattern("[^0-9A-Z]");
    /**
     * Cubic Bezier with control points (0.22, 1) and (0.36, 1), so motion starts fast and settles
     * gently. Panel slides, code digits, key segments and staggered entrances all share it.
     */
    public static final PathInterpolator INTERPOLATOR = new PathInterpolator(0.22F, 1.0F, 0.36F, 1.0F);

    /**
     * Set and cleared by setBusy. submitKey, submitEmail, submitCode, connectWithLink and
     * runWithProgress return early while it is true, and updateKeyDisplay leaves the continue
     * button alone while it is true.
     */
    public boolean busy;
    public boolean paused;

    // Сколько сегментов бара ключа уже закрашено — чтобы анимировать только новые.
    public int pasteSegmentCount;

    /**
     * Wall-clock time in milliseconds that updateResendTimer compares with
     * System.currentTimeMillis. A value already in the past shows the resend link right away.
     */
    public long resendDeadline;
    /**
     * When true, finishOnboarding passes "velius.connect" to MainActivity even if the launching
     * intent did not carry it.
     */
    public boolean openedFromConnect;

    /**
     * Launched by launchQrScanner with QR-only ScanOptions once camera permission is held.
     */
    public final ResultLauncher scanLauncher;
    /**
     * Bound to the main looper so posted tasks touch views on the UI thread. onDestroy removes
     * everything still queued here.
     */
    public final Handler mainHandler;
    public final SynchronizedLazy preferences;

    // Экраны и поля.
    public final SynchronizedLazy keyPanel;
    public final SynchronizedLazy codePanel;
    public final SynchronizedLazy emailPanel;
    public final SynchronizedLazy scanPanel;
    public final SynchronizedLazy keyInput;
    public final SynchronizedLazy emailInput;
    public final SynchronizedLazy codeInput;

    // Выбранный режим.
    public String selectedMode;

    /**
     * selectedMode starts as "smart", which is the tag of the first mode row added in onCreate and
     * the only row shown with a badge.
     */
    public OnboardActivity() {
        ScanContract scanContract = new ScanContract();
        scanLauncher = m(new CallbackDispatcher2(10, this), scanContract);
        mainHandler = new Handler(Looper.getMainLooper());
        preferences = new SynchronizedLazy(new OnboardViewResolver(this, 0));
        keyPanel = new SynchronizedLazy(new OnboardViewResolver(this, 1));
        codePanel = new SynchronizedLazy(new OnboardViewResolver(this, 2));
        emailPanel = new SynchronizedLazy(new OnboardViewResolver(this, 3));
        scanPanel = new SynchronizedLazy(new OnboardViewResolver(this, 4));
        keyInput = new SynchronizedLazy(new OnboardViewResolver(this, 5));
        emailInput = new SynchronizedLazy(new OnboardViewResolver(this, 6));
        codeInput = new SynchronizedLazy(new OnboardViewResolver(this, 7));
        selectedMode = "smart";
    }

    // Текст ошибки для пользователя: подробность от сервера без значка предупреждения, с заглавной буквы.
    public static final String describeError(OnboardActivity activity, Exception e) {
        if (e instanceof ApiException) {
            String detail = ((ApiException) e).notice;
            String message;
            if (detail.length() > 0) {
                message = StringsKt.trim(StringUtils2.replaceAll(detail, "\u26a0\ufe0f", "")).toString();
            } else {
                message = e.getMessage();
            }
            if (message != null && message.length() != 0) {
                if (message.length() > 0) {
                    return Character.toUpperCase(message.charAt(0)) + message.substring(1);
                }
                return message;
            }
            return activity.getString(R.string.error_generic);
        }
        // Other exceptions show their own message unless it is blank; in that case the
        // exception's toString is shown.
        String message = e.getMessage();
        if (message != null) {
            if (StringsKt.isBlank(message)) {
                message = null;
            }
            if (message != null) {
                return message;
            }
        }
        return e.toString();
    }

    public final View getCodePanel() {
        return (View) codePanel.getValue();
    }

    public final View getKeyPanel() {
        return (View) keyPanel.getValue();
    }

    /**
     * Marks the button busy and hides the old error synchronously, before the coroutine starts, so
     * a second tap arriving in between is already rejected by the busy check. The work function
     * and all four view ids go to OnboardingVerifyWorker, launched in this activity's lifecycle
     * scope.
     */
    public final void runWithProgress(Function0 work, int btnId, int progressId, int errorId, int fieldId) {
        if (busy) {
            return;
        }
        setBusy(btnId, progressId, true);
        findViewById(errorId).setVisibility(View.GONE);
        CoroutineBuilders.launch(LifecycleScopes.scopeOf(this), null,
                new OnboardingVerifyWorker(this, btnId, progressId, errorId, fieldId, work, null), 3);
    }

    /**
     * Uses the key panel's button, spinner, error text and card, so the link task runs with the
     * same view ids as a typed key.
     */
    public final void connectWithLink(KeyLinkAction link) {
        if (busy) {
            return;
        }
        runWithProgress(new ActionTask3(this, 9, link), R.id.key_continue, R.id.key_progress,
                R.id.key_error, R.id.key_card);
    }

    /**
     * The field holds the formatted key, so "ABCD-EFGH-JKMN-PQRS" (19 characters) counts as 16
     * once hyphens are removed. Anything shorter shakes the key card with the short-key message.
     * OnboardKeyTask receives the masked text with its hyphens included.
     */
    public final void submitKey() {
        if (busy) {
            return;
        }
        String masked = getKeyInput().getText().toString();
        if (StringUtils2.replaceAll(masked, "-", "").length() != 16) {
            String string = getString(R.string.login_key_short);
            showError(R.id.key_error, R.id.key_card, string);
            return;
        }
        runWithProgress(new OnboardKeyTask(this, masked, 1), R.id.key_continue, R.id.key_progress,
                R.id.key_error, R.id.key_card);
    }

    /**
     * Mirrors the hidden code field into the visible cells: cell i shows character i, or nothing.
     * A digit is re-animated, rising 10dp while fading in, only when its text actually changes, so
     * refreshing with the same code leaves the cells still.
     */
    public final void refreshCodeCells() {
        ViewGroup group = (LinearLayout) findViewById(R.id.code_cells);
        String raw = getCodeInput().getText().toString();
        int childCount = group.getChildCount();
        for (int i = 0; i < childCount; i++) {
            FrameLayout cell = (FrameLayout) group.getChildAt(i);
            TextView digit = (TextView) cell.getChildAt(0);
            Drawable drawable = null;
            Character character;
            if (i >= 0 && i < raw.length()) {
                character = raw.charAt(i);
            } else {
                character = null;
            }
            String text;
            if (character != null) {
                text = character.toString();
            } else {
                text = null;
            }
            if (text == null) {
                text = "";
            }
            if (!text.equals(digit.getText().toString())) {
                digit.setText(text);
                if (text.length() > 0) {
                    digit.setTranslationY(dp(10));
                    digit.setAlpha(0.0F);
                    digit.animate().translationY(0.0F).alpha(1.0F).setDuration(220L).setInterpolator(INTERPOLATOR).start();
                }
            }
            digit.setTextColor(getColor(R.color.ink));
            // Рамка фокуса — на первой пустой клетке, а при полном коде — на последней.
            if (i == Math.min(raw.length(), 5)) {
                // With 2 characters typed the frame sits on cell 2, the third. With 6 characters,
                // min(6, 5) keeps it on cell 5, the last of the six built in onCreate.
                drawable = getDrawable(R.drawable.code_cell_focus);
            }
            cell.setForeground(drawable);
        }
    }

    /**
     * A tile is active when its tag, which addModeRow sets to the mode name, equals selectedMode.
     * Active tiles get the accent background, an accent-ink icon, an accent_lift title, a filled
     * tick and the check image. Inactive tiles get the tint background, an accent_lift icon, an
     * ink title and an empty tick, because image resource 0 clears it.
     */
    public final void updateModeTiles(LinearLayout container) {
        int childCount = container.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View tile = container.getChildAt(i);
            boolean active = ColorMath.objectsEqual(selectedMode, tile.getTag());
            tile.setSelected(active);
            tile.findViewById(R.id.onb_tile)
                    .setBackgroundTintList(ColorStateList.valueOf(getColor(active ? R.color.accent
                    : R.color.home_accent_tint)));
            ImageView icon = (ImageView) tile.findViewById(R.id.onb_icon);
            int titleColor = R.color.accent_lift;
            icon.setColorFilter(getColor(active ? R.color.accent_ink : R.color.accent_lift));
            TextView title = (TextView) tile.findViewById(R.id.onb_title);
            if (!active) {
                titleColor = R.color.ink;
            }
            title.setTextColor(getColor(titleColor));
            ImageView tick = (ImageView) tile.findViewById(R.id.onb_tick);
            tick.setBackgroundResource(active ? R.drawable.settings_tick_on : R.drawable.settings_tick_off);
            tick.setImageResource(active ? R.drawable.ic_check : 0);
            tick.setColorFilter(getColor(R.color.accent_ink));
        }
    }

    /**
     * Never returns null: a missing clipboard service, no primary clip, no items or no text all
     * give "". Otherwise the first item is coerced to text and trimmed, which drops any spaces or
     * newlines around a copied key.
     */
    public final String readClipboardText() {
        Object systemService = getSystemService(Context.CLIPBOARD_SERVICE);
        String text = null;
        ClipboardManager manager;
        if (systemService instanceof ClipboardManager) {
            manager = (ClipboardManager) systemService;
        } else {
            manager = null;
        }
        if (manager != null) {
            ClipData primaryClip = manager.getPrimaryClip();
            if (primaryClip != null) {
                if (primaryClip.getItemCount() == 0) {
                    return "";
                }
                CharSequence sequence = primaryClip.getItemAt(0).coerceToText(this);
                if (sequence != null) {
                    String raw = sequence.toString();
                    if (raw != null) {
                        text = StringsKt.trim(raw).toString();
                    }
                }
                if (text == null) {
                    return "";
                }
                return text;
            }
        }
        return "";
    }

    /**
     * Fills one of the fixed login rows from the layout. The tone colors the tile and icon through
     * applyTone before the icon image is set.
     */
    public final void bindRow(View row, int iconRes, Tone tone, String title, String subtitle) {
        View tile = row.findViewById(R.id.onb_tile);
        View icon = row.findViewById(R.id.onb_icon);
        applyTone(tile, (ImageView) icon, tone);
        ((ImageView) row.findViewById(R.id.onb_icon)).setImageResource(iconRes);
        ((TextView) row.findViewById(R.id.onb_title)).setText(title);
        ((TextView) row.findViewById(R.id.onb_hint)).setText(subtitle);
    }

    /**
     * 0 is PackageManager.PERMISSION_GRANTED. Without it, the camera permission is requested with
     * code 706, and onRequestPermissionsResult calls this method again once it is granted. The
     * scanner accepts only QR codes, does not beep, follows device rotation and uses
     * QrScanActivity as its capture screen.
     */
    public final void launchQrScanner() {
        if (checkSelfPermission("android.permission.CAMERA") != 0) {
            requestPermissions(new String[]{"android.permission.CAMERA"}, 706);
            return;
        }
        ScanOptions scanOptions = new ScanOptions();
        scanOptions.setDesiredBarcodeFormats("QR_CODE");
        scanOptions.setPrompt(getString(R.string.add_from_qr_hint));
        scanOptions.setBeepEnabled(false);
        scanOptions.setOrientationLocked(false);
        scanOptions.setCaptureActivity(QrScanActivity.class);
        scanLauncher.launch(scanOptions);
    }

    /**
     * Validates the trimmed address against Android's EMAIL_ADDRESS pattern. It then repeats
     * runWithProgress's busy setup by hand and launches SendLoginCode with the address and with
     * whether the email panel was visible at that moment.
     */
    public final void submitEmail() {
        if (busy) {
            return;
        }
        String email = StringsKt.trim(((EditText) emailInput.getValue()).getText().toString()).toString();
        // The address checked is the trimmed form of the field text, the same value passed to
        // SendLoginCode.
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            String string = getString(R.string.login_email_bad);
            showError(R.id.email_error, R.id.email_card, string);
            return;
        }
        boolean visible = ((View) emailPanel.getValue()).getVisibility() == View.VISIBLE;
        setBusy(R.id.email_continue, R.id.email_progress, true);
        findViewById(R.id.email_error).setVisibility(View.GONE);
        CoroutineBuilders.launch(LifecycleScopes.scopeOf(this), null, new SendLoginCode(this, visible, email, null), 3);
    }

    /**
     * Writes busy before touching views, which matters when turning it off. For the key button,
     * updateKeyDisplay then runs with busy already false, so it can override the setEnabled(true)
     * above and keep continue disabled for an incomplete key. The code button is simply
     * re-enabled, and each button gets back its own idle label.
     */
    public final void setBusy(int btn, int spinner, boolean on) {
        busy = on;
        TextView button = (TextView) findViewById(btn);
        View progress = (ProgressBar) findViewById(spinner);
        button.setEnabled(!on);
        if (on) {
            button.setText(R.string.login_checking);
            progress.setAlpha(0.0F);
            progress.setVisibility(View.VISIBLE);
            progress.animate().alpha(1.0F).setDuration(180L).start();
            return;
        }
        progress.setVisibility(View.GONE);
        if (btn == R.id.key_continue) {
            button.setText(R.string.login_continue);
            updateKeyDisplay(false);
            return;
        }
        if (btn == R.id.code_continue) {
            button.setText(R.string.login_continue);
            return;
        }
        if (btn == R.id.email_continue) {
            button.setText(R.string.login_email_send);
        }
    }

    // ---- общее ----

    public final void showError(int id, int shakeView, String msg) {
        TextView error = (TextView) findViewById(id);
        error.setText(msg);
        error.setAlpha(0.0F);
        error.setVisibility(View.VISIBLE);
        error.animate().alpha(1.0F).setDuration(200L).start();

        // Лёгкая встряска карточки.
        View swipedView = findViewById(shakeView);
        ObjectAnimator animator = ObjectAnimator.ofFloat(swipedView, View.TRANSLATION_X,
                new float[]{0.0F, dp(10), -(float) dp(9), dp(7), -(float) dp(5), dp(3), 0.0F});
        animator.setDuration(420L);
        animator.start();
        swipedView.performHapticFeedback(HapticFeedbackConstants.REJECT);
    }

    // Диалог ручного ввода ссылки; без своего текста показывает стандартное пояснение.
    public final void showManualEntryDialog(String existingLink, String message) {
        SheetMenu sheet = new SheetMenu(this);
        sheet.addSimpleHeader(getString(R.string.manual_title), null);
        if (message == null) {
            message = getString(R.string.manual_text);
        }
        sheet.addText(message);
        EditText text = sheet.addEditText(getString(R.string.manual_hint), 655505, existingLink);
        // The returned field goes to OnboardAction on the confirm button. The cancel button gets
        // no action, and focus is requested only after show2.
        sheet.addButton(getString(R.string.account_external_do), 0, new OnboardAction(text, this));
        sheet.addButton(getString(R.string.action_cancel), 2, null);
        sheet.show2();
        text.requestFocus();
    }

    // Показывает панель to и уводит видимую сейчас: вперёд — новая приходит справа, назад — слева.
    public final void switchPanel(View to, boolean forward) {
        List panels = CollectionsKt.listOf(new View[]{getKeyPanel(), getCodePanel(), (View) emailPanel.getValue(),
                (View) scanPanel.getValue()});
        // Walks the four panels from the end and takes the first visible one that is not the
        // target. When several are visible, the later one in list order (scan, then email, code,
        // key) is the one that leaves.
        ListIterator iterator = panels.listIterator(panels.size());
        ViewGroup content;
        Object found;
        View candidate;
        do {
            boolean hasPrevious = iterator.hasPrevious();
            content = null;
            if (!hasPrevious) {
                found = null;
                break;
            }
            found = iterator.previous();
            candidate = (View) found;
        } while (candidate == to || candidate.getVisibility() != View.VISIBLE);
        View from = (View) found;
        // Nothing happens when no other panel is visible or the target is already shown, so a
        // second call for the same panel changes nothing. The keyboard is closed first so it does
        // not stay over the new panel.
        if (from != null && to.getVisibility() != View.VISIBLE) {
            View currentFocus = getCurrentFocus();
            if (currentFocus != null) {
                Object systemService = getSystemService(Context.INPUT_METHOD_SERVICE);
                InputMethodManager manager;
                if (systemService instanceof InputMethodManager) {
                    manager = (InputMethodManager) systemService;
                } else {
                    manager = null;
                }
                if (manager != null) {
                    manager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                }
            }
            // Both panels move by the full screen width. Going forward on a 1080-pixel screen, the
            // new panel starts at +1080 and slides to 0 while the old one moves to -1080; going
            // back flips the signs. After its 340ms slide, the old panel runs ViewHider as its end
            // action.
            float width = getResources().getDisplayMetrics().widthPixels;
            to.setVisibility(View.VISIBLE);
            to.setTranslationX(forward ? width : -width);
            ViewPropertyAnimator animator = to.animate().translationX(0.0F).setDuration(340L);
            PathInterpolator interpolator = INTERPOLATOR;
            animator.setInterpolator(interpolator).start();
            from.animate().translationX(forward ? -width : width).setDuration(340L).setInterpolator(interpolator)
                    .withEndAction(new ViewHider(from, 1)).start();
            ViewGroup toGroup;
            if (to instanceof ViewGroup) {
                toGroup = (ViewGroup) to;
            } else {
                toGroup = null;
            }
            // Содержимое первого непустого ScrollView новой панели появляется по очереди.
            View scrollContent;
            if (toGroup != null) {
                // The children are copied into a list and scanned in order for the first
                // ScrollView that has a child. That child, if it is a ViewGroup, gets the
                // staggered entrance from animateChildrenIn; a panel with no such ScrollView just
                // slides in.
                ly range = IntRanges.until(0, toGroup.getChildCount());
                ArrayList children = new ArrayList<>(CollectionUtils2.sizeOrDefault(range, 10));
                Iterator rangeIterator = range.iterator();
                while (true) {
                    IntRangeIterator childIndex = (IntRangeIterator) rangeIterator;
                    if (!childIndex.hasNext) {
                        break;
                    }
                    children.add(toGroup.getChildAt(childIndex.nextInt()));
                }
                int size = children.size();
                int i = 0;
                Object scrollFound;
                View child;
                do {
                    if (i >= size) {
                        scrollFound = null;
                        break;
                    }
                    scrollFound = children.get(i);
                    i++;
                    child = (View) scrollFound;
                } while (!(child instanceof ScrollView) || ((ScrollView) child).getChildCount() <= 0);
                View scroll = (View) scrollFound;
                if (scroll != null) {
                    scrollContent = ((ViewGroup) scroll).getChildAt(0);
                } else {
                    scrollContent = null;
                }
            } else {
                scrollContent = null;
            }
            if (scrollContent instanceof ViewGroup) {
                content = (ViewGroup) scrollContent;
            }
            if (content != null) {
                animateChildrenIn(content);
            }
        }
    }

    // Ключ в поле: заглавные буквы и цифры, по четыре через дефис, не больше шестнадцати.
    public final void formatKey(Editable editable) {
        // Example: "abcd efgh1" is uppercased, stripped to "ABCDEFGH1" and rebuilt as
        // "ABCD-EFGH-1". A hyphen goes before every fourth character, so sixteen characters get
        // three hyphens, nineteen characters in all.
        String raw = NON_CODE_CHARS.replaceMatches(editable.toString().toUpperCase(Locale.ROOT), "");
        if (raw.length() > 16) {
            raw = raw.substring(0, 16);
        }
        StringBuilder formatted = new StringBuilder();
        for (int i = 0; i < raw.length(); i++) {
            if (i > 0 && i % 4 == 0) {
                formatted.append('-');
            }
            formatted.append(raw.charAt(i));
        }
        String text = formatted.toString();
        // Replacing the text runs this watcher again, which then finds nothing to change.
        if (!text.equals(editable.toString())) {
            editable.replace(0, editable.length(), text);
            return;
        }
        // Reached only on the pass where the text is already formatted, so the key display redraws
        // once per edit, with segment animation on.
        updateKeyDisplay(true);
    }

    /**
     * Called from typing, setBusy and onCreate. Only typing passes true, so restoring state or
     * leaving busy never pops segments.
     */
    public final void updateKeyDisplay(boolean animate) {
        String raw = StringUtils2.replaceAll(getKeyInput().getText().toString(), "-", "");
        // Правая кнопка везде одна: «Вставить» пока строка пустая, а как только в ней хоть что-то — «Очистить».
        TextView pasteBtn = (TextView) findViewById(R.id.key_paste);
        if (raw.length() == 0) {
            pasteBtn.setText(R.string.onboard_paste);
            setPasteIcon(pasteBtn, R.drawable.ic_paste);
            pasteBtn.setPadding(dp(12), 0, dp(12), 0);
        } else {
            pasteBtn.setText("");
            setPasteIcon(pasteBtn, R.drawable.ic_close);
            pasteBtn.setPadding(dp(9), 0, dp(3), 0);
        }
        // Each segment stands for one complete group of four, so 9 characters fill 2 segments. A
        // segment animates only when it has just become full: going from 8 to 12 characters,
        // pasteSegmentCount is 2, so only segment 2 scales up from 40%.
        int filled = raw.length() / 4;
        ViewGroup segments = (LinearLayout) findViewById(R.id.key_segments);
        int childCount = segments.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View segment = segments.getChildAt(i);
            boolean fullyFilled = i < filled;
            segment.setBackgroundResource(fullyFilled ? R.drawable.onboard_step_on : R.drawable.onboard_step_off);
            if (animate && fullyFilled && i >= pasteSegmentCount) {
                segment.setScaleY(0.4F);
                segment.animate().scaleY(1.0F).setDuration(260L).setInterpolator(INTERPOLATOR).start();
            }
        }
        pasteSegmentCount = filled;
        boolean complete = raw.length() == 16;
        // Кнопка «Продолжить» доступна, только когда ключ набран целиком.
        if (!busy) {
            findViewById(R.id.key_continue).setEnabled(complete);
        }
        // The key tile turns green for a complete key and violet otherwise, the same violet
        // onCreate starts with.
        View keyTile = findViewById(R.id.key_tile);
        View keyIcon = findViewById(R.id.key_icon);
        applyTone(keyTile, (ImageView) keyIcon, complete ? Tone.GREEN : Tone.VIOLET);
    }

    // Обратный отсчёт до повторной отправки кода, обновляется раз в секунду.
    public final void updateResendTimer() {
        TextView resend = (TextView) findViewById(R.id.code_resend);
        // Rounds the remaining time up to whole seconds: 1500ms left gives (1500 + 999) / 1000 =
        // 2, and 1ms gives 1. Zero or a passed deadline gives 0 or less, so the label never counts
        // down to "0" and switches straight to the resend text.
        long left = (resendDeadline - System.currentTimeMillis() + 999L) / 1000L;
        if (left > 0L) {
            resend.setText(getString(R.string.login_code_resend_in, Integer.valueOf((int) left)));
            resend.setTextColor(getColor(R.color.home_ink_3));
            // While time remains, another tick task is posted one second later on mainHandler, and
            // onDestroy's removeCallbacksAndMessages ends that chain.
            OnboardActionTask tick = new OnboardActionTask(this, 2);
            mainHandler.postDelayed(tick, 1000L);
            return;
        }
        resend.setText(R.string.login_code_resend);
        resend.setTextColor(getColor(R.color.accent_lift));
    }

    /**
     * Tints the tile with the tone's background color and the icon with its foreground color. Both
     * come from Tone as color resources.
     */
    public final void applyTone(View tile, ImageView icon, Tone tone) {
        tile.setBackgroundTintList(ColorStateList.valueOf(getColor(tone.backgroundColorRes)));
        icon.setColorFilter(getColor(tone.colorRes));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        i().a(this, new BackCallback(4, this, false));
        setContentView(R.layout.activity_onboard);
        View root = findViewById(R.id.onboard_root);
        // Content is drawn edge to edge. From Android Q the navigation bar contrast call is made
        // as well, and the root then gets an insets listener.
        WindowInsetsHelper3.setDecorFitsSystemWindows(getWindow(), false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            CompatHelper.disableNavBarContrast(getWindow());
        }
        ScrollSyncHelper.attach(root);
        ListenerDispatch insetsListener = new ListenerDispatch(27);
        ViewInsets.setInsetsListener(root, insetsListener);

        // Плашка «устройство отключено», если экран открыт после удаления устройства.
        Intent intent = getIntent();
        // A missing intent or extra counts as not removed, and the banner is only touched when the
        // layout contains it.
        boolean removed = intent != null && intent.getBooleanExtra("removed_device", false);
        View removedView = findViewById(R.id.onboard_removed);
        if (removedView != null) {
            removedView.setVisibility(removed ? View.VISIBLE : View.GONE);
            if (removed) {
                int danger = getColor(R.color.danger);
                removedView.setBackgroundTintList(ColorStateList.valueOf(getColor(R.color.danger_soft)));
                removedView.findViewById(R.id.notice_tile)
                        .setBackgroundTintList(ColorStateList.valueOf(0xffffff & danger | 0x24000000));
                ImageView noticeIcon = (ImageView) removedView.findViewById(R.id.notice_icon);
                noticeIcon.setImageResource(R.drawable.ic_alert);
                noticeIcon.setColorFilter(danger);
                ((TextView) removedView.findViewById(R.id.notice_title)).setText(R.string.removed_device_title);
                TextView noticeBody = (TextView) removedView.findViewById(R.id.notice_body);
                noticeBody.setText(R.string.removed_device_text);
                noticeBody.setVisibility(View.VISIBLE);
            }
        }

        View keyTile = findViewById(R.id.key_tile);
        ImageView keyIcon = (ImageView) findViewById(R.id.key_icon);
        applyTone(keyTile, keyIcon, Tone.VIOLET);
        View emailTile = findViewById(R.id.email_tile);
        ImageView emailIcon = (ImageView) findViewById(R.id.email_icon);
        applyTone(emailTile, emailIcon, Tone.BLUE);
        bindRow(findViewById(R.id.login_email), R.drawable.ic_mail, Tone.BLUE,
                getString(R.string.login_email_row), getString(R.string.login_email_row_hint));
        bindRow(findViewById(R.id.login_scan), R.drawable.ic_qr, Tone.VIOLET,
                getString(R.string.login_scan_row), getString(R.string.login_scan_row_hint));
        bindRow(findViewById(R.id.login_saved), R.drawable.ic_lock, Tone.GREEN,
                getString(R.string.login_saved_row), getString(R.string.login_saved_row_hint));

        // Ключ берём из интента, а если его нет — из буфера обмена.
        Intent launchIntent = getIntent();
        String linkKey;
        if (launchIntent != null) {
            linkKey = launchIntent.getStringExtra("velius.key");
        } else {
            linkKey = null;
        }
        // A lookup result from the "velius.key" extra takes priority, and the clipboard text is
        // looked up only when that result is null. Only a result from the extra, never one from
        // the clipboard, triggers the task posted further down.
        String extraKey = CodeLookup.lookupLabel(linkKey);
        String unwrittenPrefilled = extraKey == null ? CodeLookup.lookupLabel(readClipboardText()) : extraKey;
        EditText keyField = getKeyInput();
        KeyFormatterRef formatter = new KeyFormatterRef(1, this, OnboardActivity.class, "formatKey",
                "formatKey(Landroid/text/Editable;)V", 0, 0, 0);
        // The formatter watcher is attached before setText, so a prefilled key is normalized and
        // hyphenated as soon as it lands in the field.
        keyField.addTextChangedListener(new TextChangeWatcher(1, formatter));
        if (unwrittenPrefilled != null) {
            getKeyInput().setText(unwrittenPrefilled);
        }
        // Called without animation so the first frame shows any filled segments without popping
        // them.
        updateKeyDisplay(false);
        // Ключ пришёл ссылкой — применяем его после первой отрисовки.
        if (LinkChecker.isLinkValid(linkKey)) {
            OnboardKeyTask linkTask = new OnboardKeyTask(this, linkKey, 0);
            View decorView = getWindow().getDecorView();
            // OneShotDrawListener receives the decor view and an OnboardKeyTask built from the raw
            // link value.
            decorView.getViewTreeObserver().addOnDrawListener(new OneShotDrawListener(decorView, linkTask));
        } else if (extraKey != null) {
            mainHandler.post(new OnboardActionTask(this, 1));
        }

        findViewById(R.id.key_paste).setOnClickListener(new OnboardClickListener(this, 0));
        getKeyInput().setOnEditorActionListener(new OnboardEditorListener(this, 0));
        findViewById(R.id.key_continue).setOnClickListener(new OnboardClickListener(this, 1));
        findViewById(R.id.login_manual).setOnClickListener(new OnboardClickListener(this, 2));
        findViewById(R.id.login_scan).setOnClickListener(new OnboardClickListener(this, 3));
        findViewById(R.id.login_saved).setOnClickListener(new OnboardClickListener(this, 4));
        findViewById(R.id.login_email).setOnClickListener(new OnboardClickListener(this, 5));
        findViewById(R.id.email_back).setOnClickListener(new OnboardClickListener(this, 6));
        findViewById(R.id.email_continue).setOnClickListener(new OnboardClickListener(this, 7));
        ((EditText) emailInput.getValue()).setOnEditorActionListener(new OnboardEditorListener(this, 1));
        findViewById(R.id.code_back).setOnClickListener(new OnboardClickListener(this, 8));

        // Шесть клеток кода; после третьей отступ шире.
        ViewGroup codeCells = (LinearLayout) findViewById(R.id.code_cells);
        codeCells.removeAllViews();
        for (int cellIndex = 0; cellIndex < 6; cellIndex++) {
            FrameLayout cell = new FrameLayout(this);
            cell.setBackgroundResource(R.drawable.home_group);
            cell.setElevation(cell.getResources().getDimension(R.dimen.home_elev));
            TextView codeDigit = new TextView(this);
            codeDigit.setTextAppearance(R.style.Home_Text);
            codeDigit.setTextSize(26.0F);
            codeDigit.setTypeface(Typeface.create("monospace", Typeface.BOLD));
            codeDigit.setGravity(Gravity.CENTER);
            cell.addView(codeDigit, new FrameLayout.LayoutParams(-1, -1));
            ViewGroup.MarginLayoutParams cellLp = new LinearLayout.LayoutParams(0, -1, 1.0F);
            if (cellIndex > 0) {
                // Cells share the width equally through weight 1. The first cell has no start
                // margin, cells 1, 2, 4 and 5 get 8dp, and cell 3 gets 14dp, which splits the code
                // into two groups of three.
                cellLp.setMarginStart(dp(cellIndex == 3 ? 14 : 8));
            }
            codeCells.addView(cell, cellLp);
        }
        // Draws the empty cells once before the watcher is attached, so the focus frame starts on
        // cell 0.
        refreshCodeCells();
        EditText codeField = getCodeInput();
        OnboardTextCallback codeChanged = new OnboardTextCallback(this, 2);
        codeField.addTextChangedListener(new TextChangeWatcher(1, codeChanged));
        findViewById(R.id.code_cells).setOnClickListener(new OnboardClickListener(this, 9));
        findViewById(R.id.code_continue).setOnClickListener(new OnboardClickListener(this, 10));
        findViewById(R.id.code_resend).setOnClickListener(new OnboardClickListener(this, 11));
        findViewById(R.id.onboard_back).setOnClickListener(new OnboardClickListener(this, 12));
        findViewById(R.id.onboard_done).setOnClickListener(new OnboardClickListener(this, 13));

        // Выбор режима: ряды из item_onboard_row.
        LinearLayout modes = (LinearLayout) findViewById(R.id.onboard_modes);
        // Rows are tagged "smart", "gemini", "youtube" and "manual", and only the first shows the
        // badge. updateModeTiles then highlights the row matching selectedMode.
        addModeRow(modes, "smart", R.drawable.ic_smart, R.string.mode_smart, R.string.mode_smart_desc, true);
        addModeRow(modes, "gemini", R.drawable.ic_gem, R.string.mode_gemini, R.string.mode_gemini_desc, false);
        addModeRow(modes, "youtube", R.drawable.ic_video, R.string.mode_youtube, R.string.mode_youtube_desc, false);
        addModeRow(modes, "manual", R.drawable.ic_list, R.string.mode_manual, R.string.mode_manual_desc, false);
        updateModeTiles(modes);

        View keyContent = findViewById(R.id.key_content);
        animateChildrenIn((ViewGroup) keyContent);

        // The delayed task is scheduled only on a fresh start, not on recreation with saved state.
        // It is posted on the key field rather than on mainHandler.
        if (savedInstanceState == null) {
            getKeyInput().postDelayed(new OnboardActionTask(this, 0), 400L);
        }
    }

    @Override
    public final void onDestroy() {
        // Drops every pending runnable and message on mainHandler, including resend ticks and
        // tasks posted in onCreate, before the activity is torn down.
        mainHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    // 706 — код запроса разрешения камеры для сканера QR.
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != 706) {
            return;
        }
        Integer result;
        // An empty result array, which Android delivers when the request is interrupted, counts as
        // a denial just like any value other than 0, and shows the no-camera toast.
        if (grantResults.length == 0) {
            result = null;
        } else {
            result = grantResults[0];
        }
        if (result == null || result.intValue() != 0) {
            String string = getString(R.string.add_qr_no_camera);
            Toast.makeText(this, string, Toast.LENGTH_SHORT).show();
            return;
        }
        launchQrScanner();
    }

    // Разбор ссылки идёт в отдельном потоке; результат возвращается через обработчик на главном потоке.
    public final void connectDevice(String link) {
        LinkResultHandler onResult = new LinkResultHandler(this, link);
        // An invalid link skips the thread and reports null synchronously on the caller's thread.
        // Otherwise LinkParseTask runs on a daemon thread named "orbit-link" and receives the
        // application context and a main-looper handler for the reply.
        if (!LinkChecker.isLinkValid(link)) {
            onResult.onResult(null);
            return;
        }
        Context applicationContext = getApplicationContext();
        Handler handler = new Handler(Looper.getMainLooper());
        Thread thread = new Thread(new LinkParseTask(applicationContext, link, handler, this, onResult), "orbit-link");
        thread.setDaemon(true);
        thread.start();
    }

    // Строка режима: иконка, название, подпись, бейдж и галочка; по тапу режим становится выбранным.
    public final void addModeRow(LinearLayout container, String mode, int iconRes, int titleRes, int subtitleRes,
                                 boolean badge) {
        View rowView = LayoutInflater.from(this).inflate(R.layout.item_onboard_row, container, false);
        ((ImageView) rowView.findViewById(R.id.onb_icon)).setImageResource(iconRes);
        ((TextView) rowView.findViewById(R.id.onb_title)).setText(titleRes);
        ((TextView) rowView.findViewById(R.id.onb_hint)).setText(subtitleRes);
        rowView.findViewById(R.id.onb_badge).setVisibility(badge ? View.VISIBLE : View.GONE);
        rowView.findViewById(R.id.onb_chevron).setVisibility(View.GONE);
        rowView.findViewById(R.id.onb_tick).setVisibility(View.VISIBLE);
        // The tag carries the mode name that updateModeTiles compares with selectedMode.
        rowView.setTag(mode);
        rowView.setOnClickListener(new ClickListener(this, mode, container, 4));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        // Every row after the first gets a 2dp gap above it.
        if (container.getChildCount() > 0) {
            layoutParams.topMargin = dp(2);
        }
        container.addView(rowView, layoutParams);
    }

    // Дочерние элементы проявляются снизу вверх, каждый со своей задержкой.
    public final void animateChildrenIn(ViewGroup container) {
        int childCount = container.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View it = container.getChildAt(i);
            it.setAlpha(0.0F);
            it.setTranslationY(dp(14));
            // The delay is 60ms plus 45ms per index, so child 0 starts at 60ms and child 3 at
            // 195ms. Each child rises 14dp while fading in over 380ms.
            it.animate().alpha(1.0F).translationY(0.0F).setStartDelay(i * 45L + 60L).setDuration(380L)
                    .setInterpolator(INTERPOLATOR).start();
        }
    }

    public final void setPasteIcon(TextView view, int iconRes) {
        Drawable drawable = getDrawable(iconRes);
        if (drawable != null) {
            // mutate gives this view its own drawable state, so setting bounds does not change the
            // same icon elsewhere. The 17dp square bounds are needed because
            // setCompoundDrawablesRelative uses whatever bounds the drawable already has. The icon
            // sits on the start side.
            Drawable it = drawable.mutate();
            if (it != null) {
                int size = FloatUtils.roundToInt(17.0F * getResources().getDisplayMetrics().density);
                it.setBounds(0, 0, size, size);
                view.setCompoundDrawablesRelative(it, null, null, null);
            }
        }
    }

    /**
     * Scales by display density, so dp(10) is 20 pixels at density 2.
     */
    public final int dp(int value) {
        return FloatUtils.roundToInt(value * getResources().getDisplayMetrics().density);
    }

    // Код из письма отправляем только полностью набранным (шесть символов).
    public final void submitCode() {
        if (!busy) {
            String code = getCodeInput().getText().toString();
            // Fewer than six characters does nothing and shows no error. The address sent with the
            // code is read and trimmed the same way as in submitEmail.
            if (code.length() == 6) {
                String email = StringsKt.trim(((EditText) emailInput.getValue()).getText().toString()).toString();
                runWithProgress(new ActionTask(this, email, code, 2), R.id.code_continue,
                        R.id.code_progress, R.id.code_error, R.id.code_card);
            }
        }
    }

    /**
     * Stores "onboarded" before leaving, then opens MainActivity with a fade and finishes this
     * activity so back does not return here. "velius.connect" is forwarded when openedFromConnect
     * is set or the launching intent carried it as true.
     */
    public final void finishOnboarding() {
        ((SettingsManager) preferences.getValue()).setAppBoolean("onboarded", true);
        Intent connect = new Intent(this, MainActivity.class);
        if (!openedFromConnect) {
            Intent intent = getIntent();
            if (intent != null && intent.getBooleanExtra("velius.connect", false)) {
                connect.putExtra("velius.connect", true);
            }
        } else {
            connect.putExtra("velius.connect", true);
        }
        startActivity(connect);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        finish();
    }

    public final EditText getCodeInput() {
        return (EditText) codeInput.getValue();
    }

    public final EditText getKeyInput() {
        return (EditText) keyInput.getValue();
    }
}
