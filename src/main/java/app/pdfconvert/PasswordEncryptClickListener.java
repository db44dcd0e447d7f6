/*
 * Reads the password field on tap and checks two things in order: that a password was typed, and
 * that the activity has a selected PDF. Only when both hold does it hand the file, as a file Uri,
 * and the password to encryptPdfFile. Every branch either sets the field's error or clears it.
 */
package app.pdfconvert;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ralrobex.pic_toolslibrary.pdf.AddPasswordToPdfActivity;

/**
 * Encrypts the picked PDF with the typed password; an empty password shows the field's error.
 */
public class PasswordEncryptClickListener implements View.OnClickListener {
    public final AddPasswordToPdfActivity activity;
    public final TextInputEditText passwordEditText;
    public final TextInputLayout passwordLayout;

    public PasswordEncryptClickListener(AddPasswordToPdfActivity activity, TextInputEditText passwordEditText, TextInputLayout passwordLayout, int kind) {
        this.activity = activity;
        this.passwordEditText = passwordEditText;
        this.passwordLayout = passwordLayout;
    }

    @Override
    public void onClick(View v) {
        String password = String.valueOf(passwordEditText.getText());
        // The password is checked first, so when both are missing only the field error shows and
        // no toast appears.
        if (TextUtils.isEmpty(password)) {
            passwordLayout.setError("请输入密码");
        } else if (activity.selectedPdfFile == null) {
            // Clearing the error here and in the last branch removes a message left over from an
            // earlier tap with an empty password.
            passwordLayout.setError(null);
            Toast.makeText(activity, "请先选择PDF文件", Toast.LENGTH_SHORT).show();
        } else {
            passwordLayout.setError(null);
            // Uri.fromFile gives a file: Uri pointing at the selected file.
            activity.encryptPdfFile(Uri.fromFile(activity.selectedPdfFile), password);
        }
    }
}
