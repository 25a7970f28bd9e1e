/*
 * Shows a one-time consent screen until the user accepts it. The agree text gets an underlined,
 * colored span that opens the privacy policy. Tapping the start view stores a flag and calls the
 * subclass's openNextScreen. On later launches the stored flag is false, so onCreate goes straight
 * to openNextScreen without setting up any of the policy views.
 */
package magic.mobile.tech;

import android.os.Bundle;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.elmeza.booster.pro.R;
import com.elmeza.booster.pro.ui.view.SpanClickListener;
import com.elmeza.booster.pro.ui.view.TextRange;
import com.elmeza.booster.pro.ui.view.LinkText;
import com.elmeza.booster.pro.ui.view.AppInfoUtils;
import com.elmeza.booster.pro.ui.view.Prefs;

public abstract class MagicPolicyActivity extends AppCompatActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_magic_policy);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // Defaults to true when the key was never written, so a fresh install shows the policy
        // views.
        if (Prefs.getBoolean(this, "FIRST_TIME_OPEN", true)) {
            TextView mAgree = findViewById(R.id.policy_agree);
            String clickStr = getString(R.string.magic_policy_click);
            LinkText lt = LinkText.from(getString(R.string.magic_policy_agree, clickStr));
            lt.ranges.clear();
            // The clickable range is found by searching the formatted agree text for clickStr; for
            // example, start 10 with a 5-character clickStr gives range 10 to 15.
            int start = lt.toString().indexOf(clickStr);
            TextRange clickRange = TextRange.of(start, clickStr.length() + start);
            lt.ranges.add(clickRange);
            // Underline the clickable part of the text
            for (TextRange range : lt.ranges) {
                lt.setSpan(new UnderlineSpan(), range.start, range.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            LinkText colored = lt.withColor(R.color.magic_policy_color);
            int magicPolicyColor = R.color.magic_policy_color;
            colored.context = this;
            // Resolves the color resource id to a color int through this activity and stores it on
            // the colored text.
            colored.color = ContextCompat.getColor(colored.context, magicPolicyColor);
            mAgree.setText(colored.apply(mAgree, new SpanClickListener() {
                @Override
                public final void onSpanClick() {
                    AppInfoUtils.openPrivacyPolicy(MagicPolicyActivity.this);
                }
            }));
            TextView mStart = findViewById(R.id.policy_start);
            mStart.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // The flag is written before navigating, so any later launch takes the else
                    // branch.
                    Prefs.putBoolean(MagicPolicyActivity.this, "FIRST_TIME_OPEN", false);
                    openNextScreen();
                }
            });
        } else {
            openNextScreen();
        }
    }

    /**
     * Subclasses choose the destination; it is called at once on repeat launches, or after the
     * start tap.
     */
    public abstract void openNextScreen();
}
