/*
 * Moves one element view of a rendered MAX native ad into a template layout, in place of the
 * template's view with the same id, after copying that view's look onto it. Background, elevation,
 * padding and minimum size are copied for any pair of views. Text settings are copied only when
 * both are TextViews, and flash settings only when the target is an AdsFlashButton.
 */
package ads.max;

import android.annotation.SuppressLint;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.IdRes;

import com.velvotra.core.AdsFlashButton;

public final class NativeViewCopier {
    /*
    这里是将模板View的属性拷贝到 Max 原生View 里去，这样用的是模板View的属性，但显示的是 Max 原生View 的内容
    实际来说，是把【Max 原生View】移到【模板】View 里：模板中的 View 被删除，Max 原生View 从其父亲容器中取下来，
    然后加入到同一个位置，套用好模板的属性

    参数中
    [sourceViewRoot] 就是 newTemplateAdView，[sourceView] 就是其中某个View
    [targetView] 就是 view 的某个View

    所以最终 newTemplateAdView 里的View，属性是模板的，但是里面的广告内容来自 Max 的原生View。
     */
    @SuppressLint("ResourceType")
    public static void copyViewStyle(View sourceViewRoot, View targetView, @IdRes int id) {
        int viewId = id;
        // A zero id skips this element entirely and leaves the ad view in its original parent.
        if (viewId == 0) {
            return;
        }

        // 【sourceViewRoot】是 newTemplateAdView
        // 【targetView】是 view 里面的某个View
        // findViewById 都是在自己View的范围中去找 是否被包函层次关系中存在这么一个id的ViewId
        View sourceView = sourceViewRoot.findViewById(viewId);
        // A template with no view of that id likewise leaves the ad element where it was.
        if (sourceView == null) {
            return;
        }

        // 复制背景
        targetView.setBackground(sourceView.getBackground());
        targetView.setElevation(sourceView.getElevation());
        targetView.setPadding(sourceView.getPaddingLeft(), sourceView.getPaddingTop(), sourceView.getPaddingRight(), sourceView.getPaddingBottom());
        targetView.setMinimumHeight(sourceView.getMinimumHeight());
        targetView.setMinimumWidth(sourceView.getMinimumWidth());

        if (sourceView instanceof TextView && targetView instanceof TextView) {
            TextView sourceText = (TextView) sourceView;
            TextView targetText = (TextView) targetView;

            // GetTextSize returns pixels, so COMPLEX_UNIT_PX copies it exactly; passing 42 as the
            // default sp on a 3x screen would give 126px instead.
            targetText.setTextSize(TypedValue.COMPLEX_UNIT_PX, sourceText.getTextSize());
            targetText.setTextColor(sourceText.getTextColors());
            targetText.setTypeface(sourceText.getTypeface());
            targetText.setGravity(sourceText.getGravity());

            targetText.setTextAlignment(sourceText.getTextAlignment());
            targetText.setEllipsize(sourceText.getEllipsize());

            targetText.setMinLines(sourceText.getMinLines());
            targetText.setMaxLines(sourceText.getMaxLines());

            if (sourceView instanceof Button && targetView instanceof Button) {
                Button sourceButton = (Button) sourceText;
                Button targetButton = (Button) targetText;

                if (targetButton instanceof AdsFlashButton) {
                    AdsFlashButton adsFlashButton = (AdsFlashButton) targetButton;
                    if (sourceButton instanceof AdsFlashButton) {
                        AdsFlashButton adsFlashButton2 = (AdsFlashButton) sourceButton;
                        // Both whether flashing is on and its color come from the template button.
                        adsFlashButton.setFlashEnabled(adsFlashButton2.flashState.enabled);
                        adsFlashButton.setFlashColor(adsFlashButton2.getFlashColor());
                    } else {
                        // A plain template button turns flashing off on an AdsFlashButton ad
                        // target, so the button matches the template.
                        adsFlashButton.setFlashEnabled(false);
                    }
                }
            }
        }

        // 用 targetView 替换 sourceView 原来的位置
        ViewGroup.LayoutParams layoutParams = sourceView.getLayoutParams();
        // Parent and index are read before removal, since removeView clears getParent and shifts
        // later siblings.
        ViewGroup sourceParent = (ViewGroup) sourceView.getParent();
        int sourceIndex = sourceParent.indexOfChild(sourceView);

        sourceParent.removeView(sourceView);
        ((ViewGroup) targetView.getParent()).removeView(targetView);
        // 移除后，插入到 sourceParent 中原来的位置
        sourceParent.addView(targetView, sourceIndex);

        // After insertion the target takes the removed view's params, so it sizes and positions as
        // the template view did within sourceParent.
        targetView.setLayoutParams(layoutParams);
        // Taking the template's id means later lookups for this variant id in newTemplateAdView
        // find the ad view rather than the removed one.
        targetView.setId(viewId);
    }
}
