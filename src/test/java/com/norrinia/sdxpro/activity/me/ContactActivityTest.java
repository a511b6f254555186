/*
 * Fills the cooperation form on the contact screen and checks that submitting is only enabled once
 * name, phone and city are all filled, and that sending shows the success toast.
 */
package com.norrinia.sdxpro.activity.me;

import android.widget.EditText;

import com.norrinia.sdxpro.AppTestBase;
import com.norrinia.sdxpro.R;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ContactActivityTest extends AppTestBase {

    @Test
    public void sendsTheCooperationRequestOnceEveryFieldIsFilled() {
        ContactActivity contact = launch(ContactActivity.class, null);
        ((EditText) contact.findViewById(R.id.contact_edit_name)).setText("张三");
        ((EditText) contact.findViewById(R.id.contact_edit_telephone)).setText("13800000000");
        // With the city still empty, submit stays disabled.
        assertFalse(contact.findViewById(R.id.contact_tv_submit).isEnabled());
        ((EditText) contact.findViewById(R.id.contact_edit_city)).setText("深圳");
        assertTrue(contact.findViewById(R.id.contact_tv_submit).isEnabled());
        tap(contact.findViewById(R.id.contact_tv_submit));
        waitFor("request sent", () -> "添加成功，我们将尽快与您联系！".equals(latestToast()));
    }
}
