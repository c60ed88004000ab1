/*
 * Declares the app's Koin dependency graph: a ViewModel per screen, then use cases, services,
 * repositories, network helpers and one Moshi. Each get() is resolved by type when its owner is
 * created. So a ViewModel pulls its use cases, a use case pulls a repository bound to its
 * interface, and a repository pulls services and handlers from the later sections. Because lookup
 * happens on request, the order of definitions in the block does not decide what gets built first.
 * Three repositories call androidContext(), so this module must be loaded in a Koin start-up that
 * was given an Android Context.
 */
package th.co.belviza.venio2.core.di

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import th.co.belviza.venio2.core.platform.APIErrorHandler
import th.co.belviza.venio2.core.platform.NetworkHandler
import th.co.belviza.venio2.core.platform.RequestHandler
import th.co.belviza.venio2.core.platform.RetrofitClient
import th.co.belviza.venio2.core.platform.RetrofitGcsClient
import th.co.belviza.venio2.data.AnnouncementService
import th.co.belviza.venio2.data.AuthenticationService
import th.co.belviza.venio2.data.ExpenseCategoriesService
import th.co.belviza.venio2.data.FileStorageService
import th.co.belviza.venio2.data.ForgotPinService
import th.co.belviza.venio2.data.FormService
import th.co.belviza.venio2.data.PaySlipService
import th.co.belviza.venio2.data.PdfReportQSOService
import th.co.belviza.venio2.data.SignInWithQRCodeService
import th.co.belviza.venio2.data.TeamService
import th.co.belviza.venio2.data.UsersService
import th.co.belviza.venio2.domain.adapter.AnnouncementRepository
import th.co.belviza.venio2.domain.adapter.AuthenticationRepository
import th.co.belviza.venio2.domain.adapter.ExpenseCategoriesRepository
import th.co.belviza.venio2.domain.adapter.FileStorageRepository
import th.co.belviza.venio2.domain.adapter.ForgotPasscodeRepository
import th.co.belviza.venio2.domain.adapter.FormRepository
import th.co.belviza.venio2.domain.adapter.PaySlipRepository
import th.co.belviza.venio2.domain.adapter.PdfPreviewQSORepository
import th.co.belviza.venio2.domain.adapter.PostSignInWithQRCodeApprovalRepository
import th.co.belviza.venio2.domain.adapter.TeamRepository
import th.co.belviza.venio2.domain.adapter.UsersRepository
import th.co.belviza.venio2.domain.usecase.announcement.GetAnnouncementWhatIsNewUseCase
import th.co.belviza.venio2.domain.usecase.announcement.GetListShowAllAnnouncementUseCase
import th.co.belviza.venio2.domain.usecase.dynamicform.CreateFormUseCase
import th.co.belviza.venio2.domain.usecase.dynamicform.GetFormUseCase
import th.co.belviza.venio2.domain.usecase.dynamicform.UpdateFormUseCase
import th.co.belviza.venio2.domain.usecase.epayslip.GetPaySlipDetailUseCase
import th.co.belviza.venio2.domain.usecase.epayslip.GetPaySlipListUseCase
import th.co.belviza.venio2.domain.usecase.epayslip.VerifyPaySlipEmailConfirmationUseCase
import th.co.belviza.venio2.domain.usecase.expense.GetExpenseCategoriesUseCase
import th.co.belviza.venio2.domain.usecase.filestorage.GetFileUploadDetailUseCase
import th.co.belviza.venio2.domain.usecase.filestorage.UploadFileToGCSUseCase
import th.co.belviza.venio2.domain.usecase.filestorage.UploadMultipleFileToGCSUseCase
import th.co.belviza.venio2.domain.usecase.forgotpasscode.ResetPasscodeUseCase
import th.co.belviza.venio2.domain.usecase.forgotpasscode.VerifyEmailTokenUseCase
import th.co.belviza.venio2.domain.usecase.login.GetSessionUseCase
import th.co.belviza.venio2.domain.usecase.login.LoginUseCase
import th.co.belviza.venio2.domain.usecase.pdfPreviewQSO.GetPdfPreviewQSOUseCase
import th.co.belviza.venio2.domain.usecase.pdfPreviewQSO.ResetSettingPdfUseCase
import th.co.belviza.venio2.domain.usecase.pdfPreviewQSO.UpdatePdfPreviewQSOUseCase
import th.co.belviza.venio2.domain.usecase.signature.CreateSignatureAndGetUploadDetailUseCase
import th.co.belviza.venio2.domain.usecase.signinwithqrcode.PostSignInWithQRCodeApprovalUseCase
import th.co.belviza.venio2.domain.usecase.teammember.GetStaffListUseCase
import th.co.belviza.venio2.feature.announcement.AnnouncementViewModel
import th.co.belviza.venio2.feature.deeplink.DeeplinkViewModel
import th.co.belviza.venio2.feature.dynamicform.FormViewModel
import th.co.belviza.venio2.feature.expense.ExpenseCategoriesViewModel
import th.co.belviza.venio2.feature.forgetpasscode.ForgotPasscodeViewModel
import th.co.belviza.venio2.feature.launcher.SplashViewModel
import th.co.belviza.venio2.feature.login.LoginViewModel
import th.co.belviza.venio2.feature.payslip.PaySlipViewModel
import th.co.belviza.venio2.feature.pdfPreviewQSO.PdfPreviewQSOViewModel
import th.co.belviza.venio2.feature.peoplepicker.TeamMemberListViewModel
import th.co.belviza.venio2.feature.signaturecapture.SignaturePadViewModel
import th.co.belviza.venio2.feature.signinwithqrcode.SignInWithQRCodeViewModel
import th.co.belviza.venio2.template.data.TemplateServiceMock
import th.co.belviza.venio2.template.data.remote.TemplateApi
import th.co.belviza.venio2.template.domain.TemplateRepository
import th.co.belviza.venio2.template.domain.TemplateUseCase
import th.co.belviza.venio2.template.feature.TemplateViewModel

/**
 * If startKoin is run without androidContext(...), resolving the authentication, forgot-passcode
 * or template repositories fails when they are first requested, not when the module loads.
 */
val appModule = module {
    // viewModel entries give each owning activity or fragment its own instance, kept across
    // configuration changes. The single entries further down are instead created once, on first
    // request, and shared by every consumer.
    viewModel { SplashViewModel(get()) }
    // A ViewModel's parameters are looked up only when the ViewModel is created. A get() whose
    // type has no definition here therefore fails when that screen opens, not when the app starts.
    viewModel { LoginViewModel(get()) }
    // The get() calls must match the constructor parameters. Each one is looked up by its own
    // type, so two parameters of the same type would receive the same single.
    viewModel { FormViewModel(get(), get(), get(), get(), get()) }
    viewModel { SignaturePadViewModel(get()) }
    viewModel { TemplateViewModel(get()) }
    viewModel { PaySlipViewModel(get(), get(), get()) }
    viewModel { ForgotPasscodeViewModel(get(), get(), get()) }
    viewModel { ExpenseCategoriesViewModel(get()) }
    viewModel { DeeplinkViewModel(get()) }
    viewModel { TeamMemberListViewModel(get()) }
    viewModel { PdfPreviewQSOViewModel(get(), get(), get()) }
    viewModel { AnnouncementViewModel(get(), get()) }
    viewModel { SignInWithQRCodeViewModel(get()) }
    //use case
    single { GetSessionUseCase(get(), get()) }
    // Like every use case here, this is a single, so one instance serves all ViewModels that
    // inject it. Any state a use case holds is shared across screens.
    single { LoginUseCase(get(), get()) }
    single { GetFormUseCase(get()) }
    single { CreateFormUseCase(get()) }
    single { UpdateFormUseCase(get()) }
    single { CreateSignatureAndGetUploadDetailUseCase(get()) }
    single { UploadFileToGCSUseCase(get()) }
    single { UploadMultipleFileToGCSUseCase(get()) }
    single { GetFileUploadDetailUseCase(get()) }
    single { GetPaySlipListUseCase(get()) }
    single { GetPaySlipDetailUseCase(get()) }
    single { VerifyPaySlipEmailConfirmationUseCase(get()) }
    single { ResetPasscodeUseCase(get()) }
    single { VerifyEmailTokenUseCase(get()) }
    single { GetExpenseCategoriesUseCase(get()) }
    single { TemplateUseCase(get()) }
    single { PostSignInWithQRCodeApprovalUseCase(get()) }
    single { GetStaffListUseCase(get()) }
    single { GetPdfPreviewQSOUseCase(get()) }
    single { UpdatePdfPreviewQSOUseCase(get()) }
    single { ResetSettingPdfUseCase(get()) }
    single { GetAnnouncementWhatIsNewUseCase(get()) }
    single { GetListShowAllAnnouncementUseCase(get()) }
    //services
    single { UsersService(get()) }
    // Services are registered under their concrete classes, so anything that needs a service must
    // ask for that exact class.
    single { AuthenticationService(get()) }
    single { FormService(get()) }
    single { FileStorageService(get(), get()) }
    single { PaySlipService(get()) }
    single { ForgotPinService(get()) }
    single { ExpenseCategoriesService(get()) }
    single { PdfReportQSOService(get()) }
    // single<TemplateApi> registers TemplateServiceMock under the TemplateApi type only. Anything
    // injecting TemplateApi receives this instance, while a request for TemplateServiceMock by its
    // own class finds no definition.
    single<TemplateApi> { TemplateServiceMock() }
    single { SignInWithQRCodeService(get()) }
    single { TeamService(get()) }
    single { AnnouncementService(get()) }
    //repositories
    single<UsersRepository> { UsersRepository.UserDataSource(get(), get()) }
    // androidContext() supplies the Context handed to Koin at start-up, not an activity. This
    // repository, ForgotPasscodeDataSource and TemplateDataSource can therefore hold it without
    // tying themselves to one screen.
    single<AuthenticationRepository> { AuthenticationRepository.AuthenticationDataSource(androidContext(), get(), get()) }
    single<FormRepository> { FormRepository.FormDataSource(get(), get()) }
    // StorageDataSource takes three dependencies, one more than most repositories here. A
    // constructor change must be matched by the number of get() calls.
    single<FileStorageRepository> { FileStorageRepository.StorageDataSource(get(), get(), get()) }
    single<PaySlipRepository> { PaySlipRepository.PaySlipDataSource(get(), get()) }
    single<ForgotPasscodeRepository> { ForgotPasscodeRepository.ForgotPasscodeDataSource(androidContext(), get(), get()) }
    single<ExpenseCategoriesRepository> { ExpenseCategoriesRepository.ExpenseCategoriesDataSource(get(), get()) }
    single<TemplateRepository> { TemplateRepository.TemplateDataSource(androidContext(), get(), get()) }
    single<PostSignInWithQRCodeApprovalRepository> { PostSignInWithQRCodeApprovalRepository.PostSignInWithQRCodeApprovalDataSource(get(), get()) }
    single<TeamRepository> { TeamRepository.TeamDataSource(get(), get()) }
    single<PdfPreviewQSORepository> { PdfPreviewQSORepository.PdfPreviewDataSource(get(), get()) }
    single<AnnouncementRepository> { AnnouncementRepository.AnnouncementDataSource(get(), get()) }
    //network and serialization
    single { APIErrorHandler(get()) }
    single { RequestHandler(get()) }
    single { NetworkHandler(get()) }
    single { RetrofitClient(get()) }
    // RetrofitClient and RetrofitGcsClient are distinct classes with their own definitions. A
    // consumer picks one by declaring that type, and the two never resolve to the same instance.
    single { RetrofitGcsClient(get()) }
    // This is the only Moshi definition in the module, so every consumer that injects Moshi
    // shares this one instance.
    single { provideMoshi() }
}

/**
 * Being a top-level function, this can also be called outside Koin, but each such call builds a
 * new Moshi instead of returning the shared single. KotlinJsonAdapterFactory lets Moshi build
 * adapters for Kotlin classes by reflection, honouring constructor default values and non-null
 * types. Factories added with add() are tried before Moshi's built-in adapters.
 */
fun provideMoshi(): Moshi =
  Moshi.Builder()
    .add(KotlinJsonAdapterFactory())
    .build()
