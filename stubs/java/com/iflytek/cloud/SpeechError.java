// Stand-in for the iFlytek speech SDK: a recognition error (the typed-words stand-in raises none).
package com.iflytek.cloud;

public class SpeechError extends Exception {
}
