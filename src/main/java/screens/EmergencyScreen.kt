/*
 * An emergency UI that is also a navigation screen.
 */
package screens

import emergency.EmergencyUi
import navigation.Screen

interface EmergencyScreen : EmergencyUi, Screen
