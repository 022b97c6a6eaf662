package upload;



/**
 * Settings of an upload handed to RecordFetcher with the form callbacks.
 */
public class UploadConfig {
}
