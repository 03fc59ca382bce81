package unnamed;

interface ResultListener2 {
    /**
     * Single abstract method, so it can be implemented with a lambda.
     */
    void onResult(CallResult result);
}
