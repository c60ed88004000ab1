/*
 * Builds a FormViewModel from a Koin scope by resolving each of its five use cases by type and
 * passing them to the constructor in its positional order.
 */
package th.co.belviza.venio2.core.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import th.co.belviza.venio2.domain.usecase.dynamicform.CreateFormUseCase
import th.co.belviza.venio2.domain.usecase.dynamicform.GetFormUseCase
import th.co.belviza.venio2.domain.usecase.dynamicform.UpdateFormUseCase
import th.co.belviza.venio2.domain.usecase.filestorage.GetFileUploadDetailUseCase
import th.co.belviza.venio2.domain.usecase.filestorage.UploadMultipleFileToGCSUseCase
import th.co.belviza.venio2.feature.dynamicform.FormViewModel

internal object FormViewModelDefinition : Function2<Scope, DefinitionParameters, FormViewModel> {
	/**
	 * Every call constructs a fresh view model, and the use cases are resolved in the listed
	 * order; if the scope has no binding for any of these types, Koin's get throws and no view
	 * model is returned.
	 */
	override fun invoke(`$this$single`: Scope, it: DefinitionParameters): FormViewModel =
		FormViewModel(
			`$this$single`.get<GetFormUseCase>(),
			`$this$single`.get<CreateFormUseCase>(),
			`$this$single`.get<UpdateFormUseCase>(),
			`$this$single`.get<GetFileUploadDetailUseCase>(),
			`$this$single`.get<UploadMultipleFileToGCSUseCase>(),
		)
}
