/*
 * Walks the contacts and about screens of TvActivity and checks the intent each button starts,
 * read back through started. tmceData swaps in a whole reply for its block. Here it supplies one
 * reply holding only a general email and one with status 500, and the normal data returns after
 * each block.
 */
package br.com.mivitec.tv

import android.content.Intent.*
import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import br.com.mivitec.tv.data.TmceTvContentApi
import br.com.mivitec.tv.model.TvNetworkInfo
import br.com.mivitec.tv.stub.TmceStubServer
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Contacts, about and social links. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = TV_SCREEN)
class NetworkJobsTest {
    init { TmceStubServer.start() }

    @get:Rule val compose = createAndroidComposeRule<TvActivity>()

    @Test fun contactsAndAbout(): Unit = with(compose) {
        val general = text(R.string.general_contact) + ": "
        tap(text(R.string.contacts_menu))
        waitForText(general + "contato@transcendental.example")
        onNodeWithText(text(R.string.press_contact), true).assertExists()
        tap(text(R.string.send_email))
        started(ACTION_SENDTO, "mailto:contato@transcendental.example")
        tap(text(R.string.about_menu))
        waitForText("Sobre a Rede Transcendental")
        onNodeWithText("A Rede Transcendental reúne", true).assertExists()
        tap(text(R.string.open_page))
        started(ACTION_VIEW, "https://www.transcendental.example/")
        tap(text(R.string.privacy_policy))
        started(ACTION_VIEW, "https://www.transcendental.example/privacidade")
        onNodeWithText(text(R.string.terms_of_use)).assertExists()
        tap("YouTube")
        started(ACTION_VIEW, "https://www.youtube.example/@redetranscendental")
        // With only the general email present, the general line still shows and the press contact
        // line must vanish.
        tmceData("""{"application":{"contacts":{"general_email":"g@x"}}}""") {
            tap(text(R.string.contacts_menu))
            waitForText(general + "g@x")
            onNodeWithText(text(R.string.press_contact), true).assertDoesNotExist()
        }
        // A failed about load shows the error text. After the block, try again loads the normal
        // page.
        tmceData("""{"status":500}""") {
            tap(text(R.string.about_menu))
            waitForText(R.string.about_load_error)
        }
        tap(text(R.string.try_again))
        waitForText("Sobre a Rede Transcendental")
    }

    @Test fun networkInfoRules() {
        val info = tmceData("""{"application":{"institutional":{"home_url":" "},"contacts":{"general_email":""},"privacy_url":null}}""") {
            TmceTvContentApi().networkInfo("pt")
        }
        // A blank home URL, an empty email and a null privacy URL all read as null. The result
        // must therefore equal a TvNetworkInfo built reflectively with all 16 constructor
        // arguments null.
        assertEquals(TvNetworkInfo::class.java.constructors[0].newInstance(*arrayOfNulls(16)), info)
    }
}
