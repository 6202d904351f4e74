/*
 * Dispatches a dialog button click on a numeric id; only id 0 does anything, and any other id
 * ignores the click.
 */
package fb;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;
import android.widget.EditText;

/**
 * Dialog button listener of a text-input dialog, chosen by id. Id 0: the web page's JavaScript
 * prompt (ThWebView): confirms the prompt with the text typed into the dialog's field.
 */
public final class DialogInputAction implements DialogInterface.OnClickListener {
    public final int id;
    public final Object target;
    public final Object input;

    public DialogInputAction(int id, Object target, Object input) {
        this.id = id;
        this.target = target;
        this.input = input;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (id == 0) {
            // The casts assume the id 0 constructor call passed a JsPromptResult as target and an
            // EditText as input; any other types throw ClassCastException.
            JsPromptResult result = (JsPromptResult) target;
            EditText editText = (EditText) input;
            result.confirm(editText.getText().toString());
        }
    }
}
