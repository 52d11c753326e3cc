/*
 * Plugs Jid into fastjson's global configs: it is written as its toString form and read back
 * through Jid.parse. register must run before any Jid is parsed or written.
 */
package com.alvabex.sdk.data.json.jid;

import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.parser.deserializer.ObjectDeserializer;
import com.alibaba.fastjson.serializer.JSONSerializer;
import com.alibaba.fastjson.serializer.ObjectSerializer;
import com.alibaba.fastjson.serializer.SerializeConfig;

import java.io.IOException;
import java.lang.reflect.Type;

public class JidJsonCodec {

	public static void register(){
		SerializeConfig.getGlobalInstance().put(Jid.class, new JidSerializer());
		ParserConfig.getGlobalInstance().putDeserializer(Jid.class, new JidDeserializer());
	}

	static class JidSerializer implements ObjectSerializer {

		@Override
		public void write(JSONSerializer serializer, Object object,
				Object fieldName, Type fieldType, int features) throws IOException {
			Jid j = (Jid)object;
			// toString checks part lengths, so an oversized part throws here.
			serializer.writeWithFieldName(j.toString(), fieldName);
		}
		
	}
	
	static class JidDeserializer implements ObjectDeserializer {

		@SuppressWarnings("unchecked")
		@Override
		public <T> T deserialze(DefaultJSONParser parser, Type type,
				Object fieldName) {
			// Takes the lexer's current string value as the full address text.
			return (T) Jid.parse(parser.getLexer().stringVal());
		}

		@Override
		public int getFastMatchToken() {
			return 0;
		}
		
	}
	
}
