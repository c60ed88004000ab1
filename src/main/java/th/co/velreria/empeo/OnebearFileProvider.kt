/*
 * Subclasses FileProvider without adding or overriding any behavior.
 */
package th.co.velreria.empeo

import androidx.core.content.FileProvider

class OnebearFileProvider : FileProvider()
