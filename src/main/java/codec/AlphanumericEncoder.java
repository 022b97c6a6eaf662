/*
 * Packs input characters into three-symbol groups: each accepted character becomes one value from
 * 0 to 39, and every third buffered value triggers writeGroup on the shared EncodingState. After
 * each full group, EncodingUtil.lookahead is checked, and any answer other than chunkSize() moves
 * the state to that value and leaves the loop. finish then rewinds over the partial group and may
 * append the value 254.
 */
package codec;

final class AlphanumericEncoder extends SymbolEncoder {
    @Override
    public void encode(EncodingState messageState) {
        StringBuilder buffer = new StringBuilder();
        while (messageState.hasMore()) {
            char c = messageState.nextChar();
            messageState.position++;

            appendSymbol(c, buffer);

            if ((buffer.length() % 3) != 0) {
                continue;
            }

            writeGroup(messageState, buffer);

            int newModeCharCount = EncodingUtil.lookahead(messageState.getInput(), messageState.position, chunkSize());

            if (newModeCharCount != chunkSize()) {
                messageState.moveTo(newModeCharCount);
                break;
            }
        }
        finish(messageState, buffer);
    }

    @Override
    int appendSymbol(char c, StringBuilder buffer) {
        if (c == 13) {
            buffer.append((char) 0);
        } else if (c == 42) {
            buffer.append((char) 1);
        } else if (c == 62) {
            buffer.append((char) 2);
        } else if (c == 32) {
            buffer.append((char) 3);
        } else if (c >= 48 && c <= 57) {
            buffer.append((char) (c - 48 + 4));
        } else if (c >= 65 && c <= 90) {
            buffer.append((char) (c - 65 + 14));
        } else {
            EncodingUtil.rejectSymbol(c);
        }
        return 1;
    }

    @Override
    void finish(EncodingState messageState, StringBuilder buffer) {
        messageState.mark();
        int numRemaining = messageState.getSymbolInfo().getDataCapacity() - messageState.getStart();
        int numEncoded = buffer.length();
        // step back over the symbols that were not written as a full group
        messageState.position -= numEncoded;

        // 254 is appended unless at most one input character and at most one capacity slot remain
        // and those two counts are equal.
        if (messageState.remaining() > 1 || numRemaining > 1 || messageState.remaining() != numRemaining) {
            messageState.append((char) 254);
        }

        // A negative status moves the state with moveTo(0).
        if (messageState.getStatus() < 0) {
            messageState.moveTo(0);
        }
    }

    @Override
    public int chunkSize() {
        return 3;
    }
}
