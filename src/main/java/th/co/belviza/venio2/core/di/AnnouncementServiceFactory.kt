/*
 * Builds an AnnouncementService for Koin, taking its retrofit argument from the calling scope and
 * ignoring any definition parameters passed in.
 */
package th.co.belviza.venio2.core.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import th.co.belviza.venio2.data.AnnouncementService

val AnnouncementServiceFactory: Function2<Scope, DefinitionParameters, AnnouncementService> =
    { scope: Scope, _: DefinitionParameters ->
        AnnouncementService(
            retrofit = scope.get()
        )
    }
