/*
 * Lets the user edit the server base URL kept in shared preferences under server_url. The field is
 * prefilled from that preference. On apply, the input is checked against Android's web-URL pattern
 * and saved with a trailing slash, then the host activity is told through UrlChangeListener and
 * the dialog closes. Invalid input leaves the dialog open with an error on the field.
 */
package com.obleren.iaso

import android.content.Context
import android.os.Bundle
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.DialogFragment
import org.bluesquarehub.iaso.cameroonrbf.R
import com.obleren.iaso.utils.toEditable
import org.raltalor.collect.android.preferences.GeneralSharedPreferences

class BaseURLDialog : DialogFragment() {

    var listener: UrlChangeListener? = null
        private set

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val layout = inflater.inflate(R.layout.base_url_change_lyt, container, false)

        layout.findViewById<AppCompatButton>(R.id.btn_apply).setOnClickListener {
            val et_base_url = getView()!!.findViewById<EditText>(R.id.et_base_url)
            val url = et_base_url.text.toString()
            if (validateUrl(url)) {
                // Appends a slash only when it is missing, so an input already ending in / is
                // saved unchanged and never gets a double slash.
                val trueUrl = if (url.endsWith("/")) url else "$url/"
                GeneralSharedPreferences.getInstance().save("server_url", trueUrl)
                listener?.onUrlChanged()
                dismiss()
            } else {
                val et_base_url = layout.findViewById<EditText>(R.id.et_base_url)
                et_base_url.error = getString(R.string.invalid_url)
            }
        }
        val currentBaseUrl =
            GeneralSharedPreferences.getInstance().get("server_url") as String
        val et_base_url = layout.findViewById<EditText>(R.id.et_base_url)
        et_base_url.text = currentBaseUrl.toEditable()
        return layout
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is UrlChangeListener) {
            listener = context
        } else {
            throw ClassCastException("$context must implement UrlChangeListener.")
        }
    }

    interface UrlChangeListener {
        fun onUrlChanged()
    }

    private fun validateUrl(url: String): Boolean {
        return if (url.isBlank()) {
            false
        } else {
            // matches() requires the whole input to fit the pattern, not just a substring of it.
            Patterns.WEB_URL.matcher(url).matches()
        }

    }

    companion object {
        fun newInstance(): BaseURLDialog {
            return BaseURLDialog()
        }
    }
}
