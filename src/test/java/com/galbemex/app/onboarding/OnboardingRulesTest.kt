/*
 * Plain JVM unit tests of OnboardingRules with no activity: step-one and step-two validation, the
 * mobile and username cleaning applied while typing, the start-up gate and the fields written when
 * onboarding completes.
 */
package com.galbemex.app.onboarding

import com.galbemex.app.data.model.OnboardingRules
import com.galbemex.app.data.model.OnboardingRules.Gate
import com.galbemex.app.data.model.User
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class OnboardingRulesTest {
    @Test fun stepOneCountsTrimmedUsernameAndExactlyTenMobileDigits() {
        // "  ab " trims to 2 characters, which is too short, even though the mobile number is
        // valid.
        assertEquals(OnboardingRules.UsernameTooShort, OnboardingRules.stepOneError("  ab ", "9876543210"))
        // A 9-digit number and the 11-digit one below both fail, because only exactly 10 digits
        // pass.
        assertEquals(OnboardingRules.MobileRequired, OnboardingRules.stepOneError("abc", "987654321"))
        assertEquals(OnboardingRules.MobileRequired, OnboardingRules.stepOneError("abc", "98765432101"))
        // The hyphen does not count, which leaves exactly 10 digits, so there is no error.
        assertNull(OnboardingRules.stepOneError("abc", "98765-43210"))
        assertEquals(OnboardingRules.GameRequired, OnboardingRules.stepTwoError(" "))
    }

    @Test fun mobileAndUsernameAreCleanedAsTyped() {
        // Non-digits are dropped, which leaves 12 digits, "012345678999", and only the first 10
        // are kept.
        assertEquals("0123456789", OnboardingRules.normalizeMobile("(012) 345-6789-99"))
        // The text is cut at "@" and the dot is dropped, so "ace_01.x@y" becomes "ace_01x"; null
        // gives an empty string.
        assertEquals("ace_01x", OnboardingRules.suggestUsername("ace_01.x@y"))
        assertEquals("", OnboardingRules.suggestUsername(null))
    }

    @Test fun gateWaitsForTheProfileAndSendsOnlyUnfinishedUsersToOnboarding() {
        // A signed-out user always gets SignIn, even when the profile is complete.
        assertEquals(Gate.SignIn, OnboardingRules.gate(false, User(uid = "u", hasCompletedOnboarding = true)))
        // When the user is signed in but the profile is still null, the gate waits instead of
        // choosing onboarding.
        assertEquals(Gate.Wait, OnboardingRules.gate(true, null))
        assertEquals(Gate.Onboarding, OnboardingRules.gate(true, User(uid = "u")))
        assertEquals(Gate.App, OnboardingRules.gate(true, User(uid = "u", hasCompletedOnboarding = true)))
    }

    @Test fun completionWritesDigitsTrimmedNamesAndLowercaseSearchFields() {
        // The space in the mobile number is removed, " Ace " is trimmed, the null e-mail is stored
        // as an empty emailLower, and the lower-case fields come from the trimmed values.
        val f = OnboardingRules.completionFields(" Ace ", "98765 43210", "Skyline Clash", null, "Ace R", null, "now")
        assertEquals(listOf("Ace", "9876543210", true, "", "ace r", "ace"),
            listOf(f["username"], f["mobileNumber"], f["hasCompletedOnboarding"], f["emailLower"], f["displayNameLower"], f["usernameLower"]))
    }
}
