package com.sysazo.components.routesearch.search

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A copy of a bicycle section (as a reroute makes) keeps the section's route conditions. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NTBicycleSectionTest {

    @Test
    fun copyKeepsTheDestinationIndividualPriority() {
        val section = NTBicycleSection().apply { setDestinationIndividualPriority(PedestrianRoadType.AVENUE) }

        assertEquals(PedestrianRoadType.AVENUE, NTBicycleSection(section).destinationIndividualPriorityTyped)
    }
}
