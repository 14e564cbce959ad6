package com.garterex;

import android.widget.EditText;

/** The account form whose fields a registration or login result fills in. */
class LoginForm {
    EditText usernameInput;
    EditText passwordInput;

    void setUsername(String username) {
        if (usernameInput != null) usernameInput.setText(username);
    }
}
