package com.galbemex.app.account

import com.galbemex.app.ui.features.registrations.toRegistration
import com.galbemex.app.ui.features.wallet.rupees
import com.galbemex.app.ui.features.wallet.upiPattern
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The rules the wallet and My matches screens rest on: rupee amounts, UPI ids and the registration mapping. */
class AccountRulesTest {
    /**
     * 12.996 rounds to 13.00, and its zero paise are dropped. 1234.049 rounds to 1234.05 and gains
     * a thousands separator.
     */
    @Test fun rupeesRoundToPaiseAndShowPaiseOnlyWhenNonZero() {
        assertEquals("₹13", rupees(12.996))
        assertEquals("₹12.50", rupees(12.5))
        assertEquals("₹12.05", rupees(12.05))
        assertEquals("₹1,234.05", rupees(1234.049))
    }

    /**
     * a@bank fails because it has only one character before the @. asha@1bank fails because its
     * bank part starts with a digit.
     */
    @Test fun upiIdsNeedTwoCharactersBeforeTheAtAndABankAfterIt() {
        assertTrue("ab@okbank".matches(upiPattern))
        assertTrue("asha.rao-1@ybl".matches(upiPattern))
        assertFalse("a@bank".matches(upiPattern))
        assertFalse("asha@1bank".matches(upiPattern))
        assertFalse("asha".matches(upiPattern))
    }

    /**
     * Traced: id falls back to roomId, and the blank customRoomId is ignored. An explicit isTba
     * wins over toBeDecided, and 12.9 truncates to 12. A blank ingameName falls back to
     * displayName, and a member named Player is left out. No title gives Untitled match.
     * toBeDecided alone sets isTba.
     */
    @Test fun registrationsMapWithTheirFallbacks() {
        val reg = mapOf(
            "roomId" to "R-1", "customRoomId" to "  ", "isTba" to false, "toBeDecided" to true, "slotStartAtMs" to 12.9,
            "selectedMembers" to listOf(mapOf("ingameName" to " ", "displayName" to "Asha"), mapOf("displayName" to "Player")),
        ).toRegistration()
        assertEquals("R-1", reg.id)
        assertEquals("R-1", reg.roomId)
        assertFalse(reg.isTba)
        assertEquals(12L, reg.slotStartAtMs)
        assertEquals(listOf("Asha"), reg.members)
        assertEquals("Untitled match", reg.title)
        assertTrue(mapOf("toBeDecided" to true).toRegistration().isTba)
    }
}
