// Data file of the Remote Config stand-in (see FirebaseRemoteConfig.kt): the values that the config
// server hands the app for the content tools whose in-app defaults are empty (short captions,
// emojis, important days, fonts). Plain JSON in the form that lanrozo.app.util.RemoteConfig parses.
package com.google.firebase.remoteconfig

internal val SERVER_VALUES: Map<String, String> = mapOf(
    "shortQuotes" to """{"data": [
        {"caption": "Good vibes only.", "category": "mood"},
        {"caption": "Living my best life.", "category": "mood"},
        {"caption": "Sunshine mixed with a little hurricane.", "category": "mood"},
        {"caption": "Less perfection, more authenticity.", "category": "mood"},
        {"caption": "Coffee first, then the world.", "category": "food"},
        {"caption": "Life happens, coffee helps.", "category": "food"},
        {"caption": "Eat well, travel often.", "category": "food"},
        {"caption": "Wander often, wonder always.", "category": "travel"},
        {"caption": "Take only memories, leave only footprints.", "category": "travel"},
        {"caption": "Collect moments, not things.", "category": "travel"},
        {"caption": "Work hard, stay humble.", "category": "motivation"},
        {"caption": "Small steps every day.", "category": "motivation"},
        {"caption": "Dream big, start small.", "category": "motivation"}
    ], "removeData": []}""",
    "emojis" to """{"data": [{"emoji": "😂", "popularity": 0.98}, {"emoji": "❤️", "popularity": 0.96}, {"emoji": "🔥", "popularity": 0.9}, {"emoji": "😍", "popularity": 0.88}, {"emoji": "✨", "popularity": 0.85}, {"emoji": "🙏", "popularity": 0.8}, {"emoji": "😊", "popularity": 0.78}, {"emoji": "👏", "popularity": 0.7}, {"emoji": "🎉", "popularity": 0.66}, {"emoji": "💯", "popularity": 0.6}, {"emoji": "🌞", "popularity": 0.5}, {"emoji": "🌊", "popularity": 0.45}], "removeData": []}""",
    "importantDays" to """{"data": [
        {"dayFormat": "01-01", "name": "New Year's Day", "tag": "newyear"},
        {"dayFormat": "02-14", "name": "Valentine's Day", "tag": "valentinesday"},
        {"dayFormat": "03-08", "name": "International Women's Day", "tag": "womensday"},
        {"dayFormat": "04-22", "name": "Earth Day", "tag": "earthday"},
        {"dayFormat": "06-21", "name": "International Yoga Day", "tag": "yogaday"},
        {"dayFormat": "10-31", "name": "Halloween", "tag": "halloween"},
        {"dayFormat": "12-25", "name": "Christmas", "tag": "christmas"},
        {"dayFormat": "12-31", "name": "New Year's Eve", "tag": "newyearseve"}
    ], "removeData": []}""",
    "fontConverterOverride" to """{"suffixPrefixIgnoredChars": " ", "fonts": [
        {"id": "bold", "fontName": "Bold", "sortName": "bold", "fontLower": "𝗮𝗯𝗰𝗱𝗲𝗳𝗴𝗵𝗶𝗷𝗸𝗹𝗺𝗻𝗼𝗽𝗾𝗿𝘀𝘁𝘂𝘃𝘄𝘅𝘆𝘇", "fontUpper": "𝗔𝗕𝗖𝗗𝗘𝗙𝗚𝗛𝗜𝗝𝗞𝗟𝗠𝗡𝗢𝗣𝗤𝗥𝗦𝗧𝗨𝗩𝗪𝗫𝗬𝗭", "fontDigits": "𝟬𝟭𝟮𝟯𝟰𝟱𝟲𝟳𝟴𝟵"},
        {"id": "italic", "fontName": "Italic", "sortName": "italic", "fontLower": "𝘢𝘣𝘤𝘥𝘦𝘧𝘨𝘩𝘪𝘫𝘬𝘭𝘮𝘯𝘰𝘱𝘲𝘳𝘴𝘵𝘶𝘷𝘸𝘹𝘺𝘻", "fontUpper": "𝘈𝘉𝘊𝘋𝘌𝘍𝘎𝘏𝘐𝘑𝘒𝘓𝘔𝘕𝘖𝘗𝘘𝘙𝘚𝘛𝘜𝘝𝘞𝘟𝘠𝘡"},
        {"id": "mono", "fontName": "Monospace", "sortName": "monospace", "fontLower": "𝚊𝚋𝚌𝚍𝚎𝚏𝚐𝚑𝚒𝚓𝚔𝚕𝚖𝚗𝚘𝚙𝚚𝚛𝚜𝚝𝚞𝚟𝚠𝚡𝚢𝚣", "fontUpper": "𝙰𝙱𝙲𝙳𝙴𝙵𝙶𝙷𝙸𝙹𝙺𝙻𝙼𝙽𝙾𝙿𝚀𝚁𝚂𝚃𝚄𝚅𝚆𝚇𝚈𝚉", "fontDigits": "𝟶𝟷𝟸𝟹𝟺𝟻𝟼𝟽𝟾𝟿"},
        {"id": "bubble", "fontName": "Bubbles", "sortName": "bubbles", "fontLower": "ⓐⓑⓒⓓⓔⓕⓖⓗⓘⓙⓚⓛⓜⓝⓞⓟⓠⓡⓢⓣⓤⓥⓦⓧⓨⓩ", "fontUpper": "ⒶⒷⒸⒹⒺⒻⒼⒽⒾⒿⓀⓁⓂⓃⓄⓅⓆⓇⓈⓉⓊⓋⓌⓍⓎⓏ", "fontDigits": "⓪①②③④⑤⑥⑦⑧⑨"},
        {"id": "strike", "fontName": "Strikethrough", "sortName": "strikethrough", "suffix": "\u0336"},
        {"id": "mirror", "fontName": "Mirror", "sortName": "mirror", "reverse": true},
        {"id": "double", "fontName": "Double struck", "sortName": "double", "fontLower": "𝕒𝕓𝕔𝕕𝕖𝕗𝕘𝕙𝕚𝕛𝕜𝕝𝕞𝕟𝕠𝕡𝕢𝕣𝕤𝕥𝕦𝕧𝕨𝕩𝕪𝕫", "fontUpper": "𝔸𝔹ℂ𝔻𝔼𝔽𝔾ℍ𝕀𝕁𝕂𝕃𝕄ℕ𝕆ℙℚℝ𝕊𝕋𝕌𝕍𝕎𝕏𝕐ℤ", "fontDigits": "𝟘𝟙𝟚𝟛𝟜𝟝𝟞𝟟𝟠𝟡", "disabled": true}]}"""
)
