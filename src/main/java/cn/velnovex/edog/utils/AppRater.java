/*
 * Decides when to open the feedback screen by counting app launches per version code, keeping the
 * counters in the SharedPreferences file named after the package. The constructor loads the saved
 * state. Each onAppStart counts the launch and saves, and only when its flag is true does it check
 * isDue before starting FeedBackActivity with the prompt_dialog extra. onRemindLater and
 * onDeclineRating record the user's answer and save at once. A change of version code resets every
 * counter.
 */
package cn.velnovex.edog.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import cn.velnovex.edog.function.setting.FeedBackActivity;

import java.util.Date;

public class AppRater {

    /**
     * Delay in days, used both after first use and after a remind-later. It is multiplied in int
     * arithmetic, so 1 gives 86,400,000 ms and values above 24 overflow.
     */
    private final static int APPIRATER_DAYS_UNTIL_PROMPT = 1;
    private final static int APPIRATER_LAUNCHES_UNTIL_PROMPT = 3;
    /**
     * At -1 the significant-event threshold is met by any non-negative count.
     */
    private final static int APPIRATER_SIG_EVENTS_UNTIL_PROMPT = -1;

    private final static String APPIRATER_FIRST_USE_DATE = "APPIRATER_FIRST_USE_DATE";
    private final static String APPIRATER_USE_COUNT = "APPIRATER_USE_COUNT";
    private final static String APPIRATER_SIG_EVENT_COUNT = "APPIRATER_SIG_EVENT_COUNT";
    private final static String APPIRATER_RATED_CURRENT_VERSION = "APPIRATER_RATED_CURRENT_VERSION";
    private final static String APPIRATER_DECLINED_TO_RATE = "APPIRATER_DECLINED_TO_RATE";
    private final static String APPIRATER_REMINDER_REQUEST_DATE = "APPIRATER_REMINDER_REQUEST_DATE";
    private final static String APPIRATER_CURRENT_VERSION = "APPIRATER_CURRENT_VERSION";

    private Date firstUseDate;
    private int useCount;
    private int sigEventCount;
    private int currentVersion;
    private boolean ratedCurrentVersion;
    private boolean declinedToRate;
    private Date reminderDate;
    private Context context;

    public AppRater(Context context) {
        this.context = context;
        this.loadState();
    }

    public void onAppStart(boolean bForceShow) {
        this.maybePrompt(bForceShow);
    }

    private void maybePrompt(boolean bForceShow) {
        // Runs before isDue so that firstUseDate is set, and it counts the launch even when
        // bForceShow is false.
        this.updateUsage();
        if (bForceShow && this.isDue() && this.isPromptAllowed()) {
            this.showFeedback();
        }
    }

    private boolean isPromptAllowed() {
        return true;
    }

    private void showFeedback() {
        Intent intent = new Intent(this.context, FeedBackActivity.class);
        intent.putExtra("prompt_dialog", true);
        this.context.startActivity(intent);
    }

    public void onRemindLater() {
        // Restarts, from now, the one-day wait that isDue measures.
        this.reminderDate = new Date();
        this.saveState();
    }

    public void onDeclineRating() {
        // Stays set until a new version code resets it in updateUsage.
        this.declinedToRate = true;
        this.saveState();
    }

    private boolean isDue() {
        Date dateOfFirstLaunch = this.firstUseDate;
        Date timeNow = new Date();
        long timeSinceFirstLaunch = timeNow.getTime() - dateOfFirstLaunch.getTime();

        // Due only when all of these hold: a day since first use, at least three launches, no
        // decline, not rated, and any reminder at least a day old. Example: the third launch 30
        // hours after first use, with no reminder, gives true; the second launch at the same time
        // gives false.
        return timeSinceFirstLaunch >= AppRater.APPIRATER_DAYS_UNTIL_PROMPT * 1000 * 60 * 60 * 24
                && this.useCount >= AppRater.APPIRATER_LAUNCHES_UNTIL_PROMPT
                && this.sigEventCount >= AppRater.APPIRATER_SIG_EVENTS_UNTIL_PROMPT
                && !this.declinedToRate && !this.ratedCurrentVersion && (null == this.reminderDate ? true : (timeNow.getTime() - this.reminderDate.getTime() >= AppRater.APPIRATER_DAYS_UNTIL_PROMPT
                        * 1000 * 60 * 60 * 24));
    }

    private void updateUsage() {
        int version = -1;
        try {
            PackageManager pm = this.context.getPackageManager();
            PackageInfo info = pm.getPackageInfo(this.context.getPackageName(), 0);
            version = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // version stays -1
        }

        // A stored version of -1 comes from an earlier failed package lookup, and it is replaced
        // by the current one without a reset.
        if (this.currentVersion == -1) {
            this.currentVersion = version;
        }

        // On a fresh install currentVersion is 0, which differs from the real version code, so the
        // else branch starts counting with useCount 1.
        if (this.currentVersion == version) {
            if (null == this.firstUseDate) {
                this.firstUseDate = new Date();
            }
            ++this.useCount;
        } else {
            // a new version starts the counting over
            this.currentVersion = version;

            this.firstUseDate = new Date();
            this.useCount = 1;
            this.sigEventCount = 0;
            this.ratedCurrentVersion = false;
            this.declinedToRate = false;
            this.reminderDate = null;
        }

        this.saveState();
    }

    private void loadState() {
        this.context.getResources();
        SharedPreferences prefs = this.context.getSharedPreferences(this.context.getPackageName(),
                Context.MODE_PRIVATE);
        // State is read only if the first-use key exists. saveState always writes that key,
        // storing -1 when the date is null, so -1 is mapped back to null here.
        if (prefs.contains(AppRater.APPIRATER_FIRST_USE_DATE)) {
            long firstUse = prefs.getLong(AppRater.APPIRATER_FIRST_USE_DATE, -1);
            if (-1L != firstUse) {
                this.firstUseDate = new Date(firstUse);
            }

            long reminder = prefs.getLong(AppRater.APPIRATER_REMINDER_REQUEST_DATE, -1);
            if (-1L != reminder) {
                this.reminderDate = new Date(reminder);
            }

            this.useCount = prefs.getInt(AppRater.APPIRATER_USE_COUNT, 0);

            this.sigEventCount = prefs.getInt(AppRater.APPIRATER_SIG_EVENT_COUNT, 0);

            this.currentVersion = prefs.getInt(AppRater.APPIRATER_CURRENT_VERSION, 0);

            this.ratedCurrentVersion = prefs.getBoolean(AppRater.APPIRATER_RATED_CURRENT_VERSION,
                    false);

            this.declinedToRate = prefs.getBoolean(AppRater.APPIRATER_DECLINED_TO_RATE, false);
        }
    }

    private void saveState() {
        this.context.getResources();
        SharedPreferences prefs = this.context.getSharedPreferences(this.context.getPackageName(),
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        editor.putLong(AppRater.APPIRATER_FIRST_USE_DATE,
                null == this.firstUseDate ? -1 : this.firstUseDate.getTime());
        editor.putLong(AppRater.APPIRATER_REMINDER_REQUEST_DATE,
                null == this.reminderDate ? -1 : this.reminderDate.getTime());
        editor.putInt(AppRater.APPIRATER_USE_COUNT, this.useCount);
        editor.putInt(AppRater.APPIRATER_SIG_EVENT_COUNT, this.sigEventCount);
        editor.putInt(AppRater.APPIRATER_CURRENT_VERSION, this.currentVersion);
        editor.putBoolean(AppRater.APPIRATER_RATED_CURRENT_VERSION, this.ratedCurrentVersion);

        editor.putBoolean(AppRater.APPIRATER_DECLINED_TO_RATE, this.declinedToRate);

        // commit writes synchronously, so the state is stored before the method returns.
        editor.commit();

    }

}
