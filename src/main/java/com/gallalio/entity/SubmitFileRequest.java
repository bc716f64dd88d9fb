/*
 * Maps the response to a file upload: a result code, then a Result naming the upload type, the new
 * file name, its relative path and the server URL.
 */
package com.gallalio.entity;

public class SubmitFileRequest {
    private String resultCode;
    private Result result;

    public String getResultCode() {
        return resultCode;
    }

    /**
     * The only getter for the Result; there is no getResult here.
     */
    public Result getResutl() {
        return result;
    }

    public static class Result {
        private String uploadType;
        private String newFileName;
        /**
         * relativePath and localServerUrl arrive separately and are not joined by this class.
         */
        private String relativePath;
        private String localServerUrl;

        public String getUploadType() {
            return uploadType;
        }

        public String getNewFileName() {
            return newFileName;
        }

        public String getRelativePath() {
            return relativePath;
        }

        public String getLocalServerUrl() {
            return localServerUrl;
        }
    }
}
