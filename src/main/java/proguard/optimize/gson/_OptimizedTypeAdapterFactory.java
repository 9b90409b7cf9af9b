/*
 * Plugs into Gson as a TypeAdapterFactory. When Gson asks for an adapter, the requested raw class
 * is compared against fourteen model classes, and a match gets a newly built optimized adapter
 * that is given the same Gson instance plus one shared reader and writer. Those two helpers turn
 * property names into integer ids and back again. Any other type gets null, which tells Gson to
 * keep searching its remaining factories.
 */
package proguard.optimize.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

import de.codecentric.centerdevice.base.android.data.net.restrequests.searchrequest.DocumentRequestData;
import de.codecentric.centerdevice.base.android.data.net.restrequests.searchrequest.OptimizedDocumentRequestData$FoldersTypeAdapter;
import de.codecentric.centerdevice.base.android.data.net.restresponses.ErrorResponse;
import de.codecentric.centerdevice.base.android.data.net.restresponses.OptimizedErrorResponseTypeAdapter;
import de.codecentric.centerdevice.base.android.data.net.restresponses.collectionResponse.CollectionFilterParamsResponse;
import de.codecentric.centerdevice.base.android.data.net.restresponses.collectionResponse.OptimizedCollectionFilterParamsResponseTypeAdapter;
import de.codecentric.centerdevice.base.android.data.net.restresponses.settingsResponse.DocumentSortModeResponse;
import de.codecentric.centerdevice.base.android.data.net.restresponses.settingsResponse.DocumentSortModeSettings;
import de.codecentric.centerdevice.base.android.data.net.restresponses.settingsResponse.OptimizedDocumentSortModeResponseTypeAdapter;
import de.codecentric.centerdevice.base.android.data.net.restresponses.settingsResponse.OptimizedDocumentSortModeSettingsTypeAdapter;
import de.codecentric.centerdevice.base.android.data.net.restresponses.upload.NewUploadResponse;
import de.codecentric.centerdevice.base.android.data.net.restresponses.upload.OptimizedNewUploadResponseTypeAdapter;
import de.codecentric.centerdevice.base.android.data.net.restresponses.upload.OptimizedUploadActionsTypeAdapter;
import de.codecentric.centerdevice.base.android.data.net.restresponses.upload.UploadActions;
import de.codecentric.centerdevice.base.android.presentation.exception.resterrormodel.OptimizedRestErrorResponseTypeAdapter;
import de.codecentric.centerdevice.base.android.presentation.exception.resterrormodel.RestErrorResponse;
import de.codecentric.centerdevice.base.android.presentation.model.DocumentSortModel;
import de.codecentric.centerdevice.base.android.presentation.model.Filter;
import de.codecentric.centerdevice.base.android.presentation.model.Fulltext;
import de.codecentric.centerdevice.base.android.presentation.model.OptimizedDocumentSortModelTypeAdapter;
import de.codecentric.centerdevice.base.android.presentation.model.OptimizedFilterTypeAdapter;
import de.codecentric.centerdevice.base.android.presentation.model.OptimizedFulltextTypeAdapter;

/**
 * Gson type adapter factory that returns the optimized type adapters
 * for the supported classes.
 */
public class _OptimizedTypeAdapterFactory implements TypeAdapterFactory
{
    /**
     * Neither helper has instance fields, so one of each is shared by every adapter this factory
     * creates.
     */
    private static final _OptimizedJsonReaderImpl optimizedJsonReaderImpl = new _OptimizedJsonReaderImpl();
    private static final _OptimizedJsonWriterImpl optimizedJsonWriterImpl = new _OptimizedJsonWriterImpl();

    /**
     * Matching uses getRawType, so type arguments are ignored, and it uses ==, so a subclass of a
     * listed class does not match and falls through to null. Each matching call builds a new
     * adapter.
     */
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type)
    {
        // This is the settingsResponse DocumentSortModeSettings from the imports; the
        // presentation.model class with the same simple name is handled further down by its full
        // name.
        if (type.getRawType() == DocumentSortModeSettings.class)
        {
            // The unchecked cast is needed because the compiler cannot link the adapter's type to
            // T; the raw-type test just above is what makes the cast hold.
            return (TypeAdapter<T>)
                new OptimizedDocumentSortModeSettingsTypeAdapter(
                    gson,
                    optimizedJsonReaderImpl,
                    optimizedJsonWriterImpl);
        }
        else if (type.getRawType() == Filter.class)
        {
            // Filter here is the presentation.model class; the settingsResponse Filter is matched
            // in the last branch.
            return (TypeAdapter<T>)
                new OptimizedFilterTypeAdapter(
                    gson,
                    optimizedJsonReaderImpl,
                    optimizedJsonWriterImpl);
        }
        else if (type.getRawType() == Fulltext.class)
        {
            // Fulltext here is from presentation.model; the settingsResponse Fulltext has its own
            // branch and its own adapter.
            return (TypeAdapter<T>)
                new OptimizedFulltextTypeAdapter(
                        gson,
                        optimizedJsonReaderImpl,
                        optimizedJsonWriterImpl);
        }
        else if (type.getRawType() == NewUploadResponse.class)
        {
            return (TypeAdapter<T>)
                new OptimizedNewUploadResponseTypeAdapter(
                        gson,
                        optimizedJsonReaderImpl,
                        optimizedJsonWriterImpl);
        }
        else if (type.getRawType() == DocumentSortModel.class)
        {
            return (TypeAdapter<T>)
                new OptimizedDocumentSortModelTypeAdapter(
                        gson,
                        optimizedJsonReaderImpl,
                        optimizedJsonWriterImpl);
        }
        else if (type.getRawType() == de.codecentric.centerdevice.base.android.presentation.model.DocumentSortModeSettings.class)
        {
            // This class has the same simple name as the first branch but is a different class, so
            // it needs its own adapter, named by its fully qualified name.
            return (TypeAdapter<T>)
                new de.codecentric.centerdevice.base.android.presentation.model.OptimizedDocumentSortModeSettingsTypeAdapter(
                        gson,
                        optimizedJsonReaderImpl,
                        optimizedJsonWriterImpl);
        }
        else if (type.getRawType() == RestErrorResponse.class)
        {
            return (TypeAdapter<T>)
                new OptimizedRestErrorResponseTypeAdapter(
                        gson,
                        optimizedJsonReaderImpl,
                        optimizedJsonWriterImpl);
        }
        else if (type.getRawType() == de.codecentric.centerdevice.base.android.data.net.restresponses.settingsResponse.Fulltext.class)
        {
            // The full name tells this class apart from the imported presentation.model Fulltext.
            return (TypeAdapter<T>)
                new de.codecentric.centerdevice.base.android.data.net.restresponses.settingsResponse.OptimizedFulltextTypeAdapter(
                        gson,
                        optimizedJsonReaderImpl,
                        optimizedJsonWriterImpl);
        }
        else if (type.getRawType() == ErrorResponse.class)
        {
            // ErrorResponse and RestErrorResponse are separate classes in different packages, and
            // each has its own adapter.
            return (TypeAdapter<T>)
                new OptimizedErrorResponseTypeAdapter(
                        gson,
                        optimizedJsonReaderImpl,
                        optimizedJsonWriterImpl);
        }
        else if (type.getRawType() == CollectionFilterParamsResponse.class)
        {
            return (TypeAdapter<T>)
                new OptimizedCollectionFilterParamsResponseTypeAdapter(
                        gson,
                        optimizedJsonReaderImpl,
                        optimizedJsonWriterImpl);
        }
        else if (type.getRawType() == DocumentSortModeResponse.class)
        {
            return (TypeAdapter<T>)
                new OptimizedDocumentSortModeResponseTypeAdapter(
                        gson,
                        optimizedJsonReaderImpl,
                        optimizedJsonWriterImpl);
        }
        else if (type.getRawType() == UploadActions.class)
        {
            return (TypeAdapter<T>)
                new OptimizedUploadActionsTypeAdapter(
                        gson,
                        optimizedJsonReaderImpl,
                        optimizedJsonWriterImpl);
        }
        else if (type.getRawType() == DocumentRequestData.Folders.class)
        {
            // Folders is nested in DocumentRequestData; the comparison uses the nested class's own
            // Class object, so DocumentRequestData itself does not match here.
            return (TypeAdapter<T>)
                new OptimizedDocumentRequestData$FoldersTypeAdapter(
                        gson,
                        optimizedJsonReaderImpl,
                        optimizedJsonWriterImpl);
        }
        else if (type.getRawType() == de.codecentric.centerdevice.base.android.data.net.restresponses.settingsResponse.Filter.class)
        {
            // This is the last of the fourteen matches; a type that gets past this chain is not
            // one of the supported classes.
            return (TypeAdapter<T>)
                new de.codecentric.centerdevice.base.android.data.net.restresponses.settingsResponse.OptimizedFilterTypeAdapter(
                        gson,
                        optimizedJsonReaderImpl,
                        optimizedJsonWriterImpl);
        }
        // Returning null instead of throwing is Gson's signal that this factory does not handle
        // the type, so Gson tries its other factories, such as the reflective one.
        return null;
    }
}
