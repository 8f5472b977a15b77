/*
 * Packs several roles into one class, picked by the mode field, with data, head and tail cast
 * differently for each role. In mode 5 it logs prompt lifecycle events: reset, process, sendReport
 * and close each build a ReplyMessage around the OverridesPart in head. They record it on the
 * ModelSession in tail, with the event chosen by selectPromptKind from the InferenceMode in data.
 * Mode 3 builds a name{key=value} string over a linked chain of mode 2 nodes that appendEntry
 * fills. Mode 4 keeps two handler maps, and propagateFailure reads the fields as holder, response
 * and callback.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class PromptSession implements Job2, HandlerRegistry, ResultCodes {
    /**
     * Fixed at construction and used to pick the role; a method meant for another role will
     * typically fail on one of its casts of data, head or tail.
     */
    public final int mode;
    public Object data;
    public Object head;
    public Object tail;

    public PromptSession(Object data, Object head, Object tail, int mode) {
        this.mode = mode;
        this.data = data;
        this.head = head;
        this.tail = tail;
    }
    /**
     * Logging role: data is the InferenceMode, head an OverridesPart whose callback targets
     * regenerative generation, and tail the session from ModelFactory.
     */
    public PromptSession(SessionHub hub, InferenceMode data) {
        this.mode = 5;
        this.data = data;
        CallbackDispatcher callback = new CallbackDispatcher();
        callback.target = GenerationMode.GENERATION_MODE_REGENERATIVE;
        head = new OverridesPart(callback);
        ModelSession session = ModelFactory.getSession();
        // Fails fast with NullPointerException if getSession returned null.
        session.getClass();
        tail = session;
    }
    /**
     * String-builder role: head and tail both start at the same empty mode 2 sentinel node, and
     * data is the name printed before the braces.
     */
    public PromptSession(String data) {
        mode = 3;
        tail = head = new PromptSession(2);
        this.data = data;
    }

    /**
     * Mode 4 gets the registered-handler map in data, a second map in head that registerHandler
     * removes entries from, and the fallback encoder in tail; any other mode leaves all three
     * fields null.
     */
    public PromptSession(int mode) {
        this.mode = mode;
        switch (mode) {
            case 4:
                data = new HashMap<>();
                head = new HashMap<>();
                tail = TypeSwitchEncoder.fallbackEncoder;
                return;
            default:
                return;
        }
    }

    // Maps the inference mode and the prompt stage to the event that gets logged.
    public static final PromptEvent selectPromptKind(InferenceMode inferenceMode, PromptStage step, boolean structured) {
        // An InferenceMode ordinal of 0 picks the plain events and 1 the with-cache events; stage
        // ordinals 0 to 3 give create, inference, count tokens and close, and structured only
        // affects inference and count tokens. Any other ordinal throws ParcelReadException. For
        // example, ordinal 1, stage 2 and structured true give
        // SAPI_PROMPT_STRUCTURED_OUTPUT_COUNT_TOKENS.
        int stepOrdinal = inferenceMode.ordinal();
        if (stepOrdinal != 0) {
            if (stepOrdinal != 1) {
                throw new ParcelReadException();
            }
            int stepOrdinal1 = step.ordinal();
            if (stepOrdinal1 != 0) {
                if (stepOrdinal1 != 1) {
                    if (stepOrdinal1 != 2) {
                        if (stepOrdinal1 != 3) {
                            throw new ParcelReadException();
                        }
                        return PromptEvent.SAPI_PROMPT_INFERENCE_WITH_CACHE_CLOSE;
                    }
                    if (structured) {
                        return PromptEvent.SAPI_PROMPT_STRUCTURED_OUTPUT_COUNT_TOKENS;
                    }
                    return PromptEvent.SAPI_PROMPT_COUNT_TOKENS;
                }
                if (structured) {
                    return PromptEvent.SAPI_PROMPT_STRUCTURED_OUTPUT_INFERENCE_WITH_CACHE_INFERENCE;
                }
                return PromptEvent.SAPI_PROMPT_INFERENCE_WITH_CACHE_INFERENCE;
            }
            return PromptEvent.SAPI_PROMPT_INFERENCE_WITH_CACHE_CREATE;
        }
        int stepOrdinal1 = step.ordinal();
        if (stepOrdinal1 != 0) {
            if (stepOrdinal1 != 1) {
                if (stepOrdinal1 != 2) {
                    if (stepOrdinal1 != 3) {
                        throw new ParcelReadException();
                    }
                    return PromptEvent.SAPI_PROMPT_CLOSE;
                }
                if (structured) {
                    return PromptEvent.SAPI_PROMPT_STRUCTURED_OUTPUT_COUNT_TOKENS;
                }
                return PromptEvent.SAPI_PROMPT_COUNT_TOKENS;
            }
            if (structured) {
                return PromptEvent.SAPI_PROMPT_STRUCTURED_OUTPUT_INFERENCE;
            }
            return PromptEvent.SAPI_PROMPT_INFERENCE;
        }
        return PromptEvent.SAPI_PROMPT_CREATE;
    }

    @Override
    public void close() {
        // Wraps the OverridesPart from head in a close part and records the close event with
        // structured fixed to false.
        ReplyMessage updateRequest = new ReplyMessage();
        ItemAnimatorListener emojiTask = new ItemAnimatorListener(21);
        emojiTask.target = (OverridesPart) head;
        updateRequest.closePart = new SourceHolder(emojiTask);
        MultiTypeHolder result = new MultiTypeHolder(updateRequest);
        PromptEvent event = selectPromptKind((InferenceMode) data, PromptStage.CLOSE, false);
        ((ModelSession) tail).record(result, event);
    }

    @Override
    public HandlerRegistry registerHandler(Class type, ThrowingBiConsumer handler) {
        ((HashMap) data).put(type, handler);
        ((HashMap) head).remove(type);
        // Putting a type here drops it from the map in head, so through this method a type ends up
        // in only the first map; returning this lets registrations chain.
        return this;
    }

    @Override
    public void dispatch(int value, int code, Object o) {
        // The arguments shift: value becomes the reported code and code becomes the category that
        // sendReport maps to a status.
        sendReport((ContinuationState3) o, value, code);
    }

    @Override
    public void handle(int value, int code) {
        // With no continuation state there is no schema, so this always records the non-structured
        // inference event.
        sendReport(null, value, code);
    }

    @Override
    public void process(RequestContext event, Object value, Object state) {
        // Becomes true only when the request carries an output schema, which selects the
        // structured-output inference event.
        boolean hasBlock = false;
        // Stays 0 and is reported both as the modality entry's secondary count and as the
        // builder's base count.
        Integer tokenCount = 0;
        ContinuationState3 cs = (ContinuationState3) value;
        LabeledValueGroup session = (LabeledValueGroup) state;
        cs.getClass();
        session.getClass();
        PromptContent contentList = cs.content;
        List list = new ArrayList();
        Iterator contentIterator = contentList.contents.iterator();
        while (contentIterator.hasNext()) {
            for (TextPart part : (List<TextPart>) ((ContentBlock) contentIterator.next()).parts) {
            }
        }
        // A single text modality entry whose second value is the total character count of the
        // texts of all parts across every content block.
        ConfigFiles modalityData = new ConfigFiles(24);
        modalityData.first = ModalityType.MODALITY_TYPE_TEXT;
        modalityData.second = (long)countTextLength(contentList);
        Iterator partIterator = contentList.contents.iterator();
        // Recomputes the same character total for the result's primary value; for example, blocks
        // with texts "ab" and "cde" give 5.
        int textLen = 0;
        while (partIterator.hasNext()) {
            for (TextPart part : (List<TextPart>) ((ContentBlock) partIterator.next()).parts) {
                if (part instanceof TextPart) {
                    textLen += part.text.length();
                }
            }
        }
        MultiTypeHolder result = new MultiTypeHolder(12, false);
        InferenceMode inferenceMode = (InferenceMode) data;
        int ordinal = inferenceMode.ordinal();
        // Only ordinals 0 and 1 are accepted, the same two that selectPromptKind handles.
        if (ordinal != 0 && ordinal != 1) {
            throw new ParcelReadException();
        }
        result.primary = textLen;
        result.secondary = tokenCount;
        modalityData.third = new IntPair(result);
        list.add(new ModalityEntry(modalityData));
        ModelSession session2 = (ModelSession) tail;
        ReplyMessage updateRequest = new ReplyMessage();
        ConfigFiles inferenceData = new ConfigFiles(25);
        inferenceData.first = (OverridesPart) head;
        StyleBuilder builder = new StyleBuilder();
        builder.primaryOption = contentList.primaryOption;
        builder.baseCount = tokenCount;
        builder.secondaryOption = contentList.secondaryOption;
        builder.requestCount = 1;
        builder.extraOption = contentList.extraOption;
        builder.details = AbstractImmutableCollection.copyOf(list);
        inferenceData.second = new StyleValues(builder);
        // The caller's RequestContext is filled with the input length and the longest label, then
        // attached as the SetsPart.
        event.inputLength = countTextLength(contentList);
        Iterable optionList = session.entries;
        Iterator optionIterator = optionList.iterator();
        // Holds the longest label length among the session entries, with a null label counting as
        // 0; with no entries it stays null and becomes 0 below. Labels "a", null and "abc" give 3.
        Object maxLen;
        if (!optionIterator.hasNext()) {
            maxLen = null;
        } else {
            String label = ((LabeledValue) optionIterator.next()).label;
            maxLen = (label != null) ? label.length() : 0;
            while (optionIterator.hasNext()) {
                String label2 = ((LabeledValue) optionIterator.next()).label;
                Integer len = (label2 != null) ? label2.length() : 0;
                if (((Comparable) maxLen).compareTo(len) < 0) {
                    maxLen = len;
                }
            }
        }
        event.maxLabelLength = (maxLen != null) ? ((Number) maxLen).intValue() : 0;
        inferenceData.third = new SetsPart(event);
        updateRequest.inferencePart = new SettingsParts(inferenceData);
        MultiTypeHolder result2 = new MultiTypeHolder(updateRequest);
        boolean hasBlock2 = cs.schema != null;
        if (hasBlock2) hasBlock = true;
        session2.record(result2, selectPromptKind(inferenceMode, PromptStage.INFERENCE, hasBlock));
    }

    @Override
    public String propagateFailure(Request request) {
        // Here the fields hold a holder, a response and a callback, as set by the four-argument
        // constructor.
        HolderPlaceholder holder = (HolderPlaceholder) data;
        Response response = (Response) head;
        ResultCallback callback = (ResultCallback) tail;
        HeroRing heroRing = new HeroRing(23, response);
        DirectExecutor executor = DirectExecutor.INSTANCE;
        HttpClient updatableState = request.client;
        // The client listener is optional; with no client, only the response listener below is
        // added.
        if (updatableState != null) {
            updatableState.addListener(heroRing, executor);
        }
        RunnableTask cfTask = new RunnableTask(request, 24, callback);
        Object lock = holder.host;
        // Under the holder's lock, the task runs at once if the holder is attached; otherwise it
        // is appended to the list in holder.state.
        synchronized (lock) {
            if (holder.attached) {
                cfTask.run();
            } else {
                ((ArrayList) holder.state).add(cfTask);
            }
        }
        Dependencies deps = new Dependencies(holder, request, cfTask, 29, false);
        response.addListener(new RunnableTask(response, 0, deps), executor);
        return "FailureSignal.propagate";
    }

    /**
     * Only for the string-builder role: tail must be the last node, which is linked to the new
     * node and then replaced by it. The node's head holds the ordinal as text and its data the
     * message, which toString prints as message=ordinal, so appendEntry(7, "x") adds x=7.
     */
    public void appendEntry(int ordinal, String message) {
        String msg = String.valueOf(ordinal);
        PromptSession entry = new PromptSession(2);
        ((PromptSession)tail).tail = entry;
        tail = entry;
        entry.head = msg;
        entry.data = message;
    }
    /**
     * sink.code gets code and sink.status gets the ResultCodes status for category; the inference
     * event is structured only when cs is non-null and has a schema.
     */
    public void sendReport(ContinuationState3 cs, int code, int category) {
        ReplyMessage updateRequest = new ReplyMessage();
        ConfigFiles inferenceData = new ConfigFiles(25);
        inferenceData.first = (OverridesPart) head;
        RequestContext sink = new RequestContext();
        sink.code = code;
        sink.status = ResultCodes.fromCode(category);
        inferenceData.third = new SetsPart(sink);
        updateRequest.inferencePart = new SettingsParts(inferenceData);
        MultiTypeHolder result = new MultiTypeHolder(updateRequest);
        OutputSchema block = (cs != null) ? cs.schema : null;
        InferenceMode inferenceMode = (InferenceMode) data;
        ModelSession session = (ModelSession) tail;
        boolean hasBlock = block != null;
        session.record(result, selectPromptKind(inferenceMode, PromptStage.INFERENCE, hasBlock));
    }


    /**
     * Sums the text lengths of the parts in every content block. The mode check runs after
     * summing, so an unsupported InferenceMode still throws ParcelReadException.
     */
    public int countTextLength(PromptContent content) {
        // Null content fails here with NullPointerException.
        content.getClass();
        Iterator outerIter = content.contents.iterator();
        int total = 0;
        while (outerIter.hasNext()) {
            for (TextPart part : (List<TextPart>) ((ContentBlock) outerIter.next()).parts) {
                if (part instanceof TextPart) {
                    total += part.text.length();
                }
            }
        }
        int kind = ((InferenceMode)data).ordinal();
        if (kind != 0 && kind != 1) {
            throw new ParcelReadException();
        }
        return total;
    }

    @Override
    public String toString() {
        switch (mode) {
            case 3:
                // Renders the linked entries as name{key=value, ...}.
                StringBuilder builder = new StringBuilder(32);
                builder.append((String)data);
                builder.append('{');
                // Starts after the sentinel in head, so a session with no entries prints name{}.
                PromptSession node = (PromptSession) ((PromptSession)head).tail;
                String sep = "";
                while (node != null) {
                    Object val = node.head;
                    builder.append(sep);
                    String k = (String)node.data;
                    // A null key prints the value alone, with no key= prefix.
                    if (k != null) {
                        builder.append(k);
                        builder.append('=');
                    }
                    // Arrays go through deepToString of a one-element wrapper with its outer
                    // brackets cut, so an int[]{1, 2} value shows as [1, 2] rather than the
                    // array's identity string.
                    if (val != null && val.getClass().isArray()) {
                        String arrayStr = Arrays.deepToString(new Object[]{val});
                        builder.append(arrayStr, 1, arrayStr.length() - 1);
                    } else {
                        builder.append(val);
                    }
                    node = (PromptSession)node.tail;
                    sep = ", ";
                }
                return builder.append('}').toString();
            default:
                // Other modes fall back to Object.toString.
                return super.toString();
        }
    }

    @Override
    public void reset() {
        // Same shape as close, but the OverridesPart goes into a create part and the recorded
        // event is the non-structured create event.
        ReplyMessage updateRequest = new ReplyMessage();
        BundleHolder bundle = new BundleHolder(21);
        bundle.overrides = (OverridesPart) head;
        updateRequest.createPart = new StateHolder(bundle);
        MultiTypeHolder result = new MultiTypeHolder(updateRequest);
        PromptEvent event = selectPromptKind((InferenceMode) data, PromptStage.CREATE, false);
        ((ModelSession) tail).record(result, event);
    }

}
