package th.co.belviza.venio2.core.di

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import th.co.belviza.venio2.domain.usecase.announcement.GetAnnouncementWhatIsNewUseCase
import th.co.belviza.venio2.domain.usecase.announcement.GetListShowAllAnnouncementUseCase
import th.co.belviza.venio2.domain.usecase.dynamicform.CreateFormUseCase
import th.co.belviza.venio2.domain.usecase.dynamicform.GetFormUseCase
import th.co.belviza.venio2.domain.usecase.dynamicform.UpdateFormUseCase
import th.co.belviza.venio2.domain.usecase.filestorage.UploadFileToGCSUseCase
import th.co.belviza.venio2.domain.usecase.filestorage.UploadMultipleFileToGCSUseCase
import th.co.belviza.venio2.domain.usecase.login.GetSessionUseCase
import th.co.belviza.venio2.domain.usecase.login.LoginUseCase
import th.co.belviza.venio2.domain.usecase.pdfPreviewQSO.GetPdfPreviewQSOUseCase
import th.co.belviza.venio2.domain.usecase.pdfPreviewQSO.ResetSettingPdfUseCase
import th.co.belviza.venio2.domain.usecase.pdfPreviewQSO.UpdatePdfPreviewQSOUseCase
import th.co.belviza.venio2.domain.usecase.signature.CreateSignatureAndGetUploadDetailUseCase
import th.co.belviza.venio2.domain.usecase.signinwithqrcode.PostSignInWithQRCodeApprovalUseCase
import th.co.belviza.venio2.domain.usecase.teammember.GetStaffListUseCase
import th.co.belviza.venio2.feature.announcement.AnnouncementViewModel
import th.co.belviza.venio2.feature.launcher.SplashViewModel
import th.co.belviza.venio2.feature.login.LoginViewModel
import th.co.belviza.venio2.feature.pdfPreviewQSO.PdfPreviewQSOViewModel
import th.co.belviza.venio2.feature.peoplepicker.TeamMemberListViewModel
import th.co.belviza.venio2.feature.signinwithqrcode.SignInWithQRCodeViewModel

/**
 * Each get() is resolved by the constructor parameter's type when the instance is created, so a
 * missing or duplicate definition fails at runtime, not at compile time.
 */
val appModule = module {

    // viewModel instances follow the Android ViewModel lifecycle, so they survive configuration
    // changes of their owner.
    viewModel { SplashViewModel(get()) }

    viewModel { LoginViewModel(get()) }

    viewModel { TeamMemberListViewModel(get()) }

    // The three get() calls are matched by parameter type, so argument order follows the
    // constructor, not this module.
    viewModel { PdfPreviewQSOViewModel(get(),get(),get()) }

    viewModel { AnnouncementViewModel(get(),get()) }

    viewModel { SignInWithQRCodeViewModel(get()) }

    // factory builds a new use case on every injection; nothing here is shared between view
    // models.
    factory { GetSessionUseCase(get(), get()) }

    factory { LoginUseCase(get(), get()) }

    factory { GetFormUseCase(get()) }

    factory { CreateFormUseCase(get()) }

    factory { UpdateFormUseCase(get()) }

    factory { CreateSignatureAndGetUploadDetailUseCase(get()) }

    factory { UploadFileToGCSUseCase(get()) }

    factory { UploadMultipleFileToGCSUseCase(get()) }

    factory { GetStaffListUseCase(get()) }

    factory { GetPdfPreviewQSOUseCase(get()) }

    factory { UpdatePdfPreviewQSOUseCase(get()) }

    factory { ResetSettingPdfUseCase(get()) }

    factory { GetAnnouncementWhatIsNewUseCase(get()) }

    factory { GetListShowAllAnnouncementUseCase(get()) }

    factory { PostSignInWithQRCodeApprovalUseCase(get()) }
}

/**
 * Every call builds a new Moshi. KotlinJsonAdapterFactory uses reflection, so Kotlin constructor
 * defaults and non-null parameters are honoured when decoding.
 */
fun provideMoshi(): Moshi =
  Moshi.Builder()
    .add(KotlinJsonAdapterFactory())
    .build()
