// Data file of the app's backend stand-in (see AppBackend.kt): the hashtags and collections that
// its callables answer from. Kept as Kotlin text so that it loads the same under Robolectric and
// at run time.
package appbackend

/**
 * One hashtag a line: tag | posts | category | banned (yes/no) | trend (post growth over the last
 * week, percent) | related tags.
 */
internal const val HASHTAG_TABLE = """
travel|690000000|travel|no|2.4|travelgram,wanderlust,vacation,adventure,explore,instatravel
travelgram|260000000|travel|no|1.1|travel,instatravel,wanderlust,photooftheday
wanderlust|150000000|travel|no|0.8|travel,adventure,explore,roadtrip
vacation|120000000|travel|no|6.5|beach,travel,sunset,holiday
adventure|190000000|travel|no|1.9|explore,travel,mountains,roadtrip
explore|170000000|travel|no|1.2|adventure,travel,nature,wanderlust
instatravel|110000000|travel|no|0.4|travelgram,travel,wanderlust
beach|250000000|travel|no|7.8|sunset,vacation,sea,summer
roadtrip|40000000|travel|no|3.6|adventure,travel,wanderlust
holiday|90000000|travel|no|5.2|vacation,travel,beach
sea|140000000|nature|no|4.1|beach,sunset,sky
summer|290000000|lifestyle|no|9.4|beach,sunset,vacation,happy
food|500000000|food|no|1.5|foodie,instafood,yummy,delicious,homemade
foodie|220000000|food|no|1.3|food,instafood,yummy,delicious
instafood|250000000|food|no|0.6|food,foodie,yummy
yummy|160000000|food|no|0.9|delicious,food,foodie
delicious|140000000|food|no|1.0|yummy,food,homemade
homemade|110000000|food|no|2.2|baking,food,delicious
vegan|130000000|food|no|4.7|healthyfood,plantbased,health
plantbased|40000000|food|no|5.9|vegan,healthyfood
healthyfood|110000000|food|no|3.3|vegan,health,fitness,breakfast
breakfast|70000000|food|no|1.7|coffee,food,healthyfood
coffee|170000000|food|no|2.9|breakfast,coffeetime,baking
coffeetime|30000000|food|no|2.5|coffee,breakfast
baking|40000000|food|no|3.1|homemade,cake,coffee
cake|90000000|food|no|1.4|baking,homemade,yummy
fitness|530000000|fitness|no|2.0|gym,workout,fitnessmotivation,training,health
gym|350000000|fitness|no|1.6|fitness,workout,training
workout|250000000|fitness|no|1.8|fitness,gym,training
fitnessmotivation|190000000|fitness|no|1.2|fitness,motivation,gym
training|110000000|fitness|no|0.7|workout,gym,running
health|240000000|fitness|no|2.6|healthyfood,fitness,yoga
yoga|110000000|fitness|no|3.9|health,fitness,meditation
meditation|40000000|fitness|no|6.8|yoga,health
running|60000000|fitness|no|2.1|training,fitness
pushups|2000000|fitness|yes|0.0|workout,fitness
fashion|1100000000|fashion|no|0.9|style,ootd,outfit,instafashion,fashionblogger
style|620000000|fashion|no|0.5|fashion,ootd,outfit
ootd|400000000|fashion|no|1.1|outfit,fashion,style
outfit|120000000|fashion|no|1.3|ootd,style,fashion
streetstyle|60000000|fashion|no|2.7|fashion,style,ootd
fashionblogger|110000000|fashion|no|0.3|fashion,instafashion,style
instafashion|140000000|fashion|no|0.2|fashion,ootd
beauty|480000000|beauty|no|1.0|makeup,skincare,hair,nails
makeup|400000000|beauty|no|0.8|beauty,skincare,nails
skincare|160000000|beauty|no|5.4|beauty,makeup,selfcare
selfcare|60000000|beauty|no|7.2|skincare,health,meditation
nails|150000000|beauty|no|1.9|beauty,makeup
hair|250000000|beauty|no|0.7|beauty,style
beautyblogger|90000000|beauty|yes|0.0|beauty,makeup
photography|1100000000|photography|no|1.0|photooftheday,picoftheday,instagood,portrait
photooftheday|1000000000|photography|no|0.4|picoftheday,photography,instagood
picoftheday|650000000|photography|no|0.3|photooftheday,instagood
instagood|1700000000|photography|no|0.2|photooftheday,love,picoftheday
naturephotography|120000000|photography|no|2.3|nature,landscape,photography
portrait|190000000|photography|no|1.5|photography,selfie
sunset|350000000|photography|no|4.4|sky,beach,nature,photography
nature|790000000|nature|no|1.8|naturephotography,landscape,mountains,flowers,sky
landscape|200000000|nature|no|1.2|nature,mountains,naturephotography
mountains|80000000|nature|no|3.0|hiking,nature,landscape,adventure
hiking|70000000|nature|no|4.6|mountains,adventure,nature
flowers|190000000|nature|no|3.7|nature,garden,spring
garden|60000000|nature|no|4.9|flowers,nature
spring|90000000|nature|no|-2.5|flowers,nature
sky|220000000|nature|no|1.1|sunset,clouds,nature
clouds|50000000|nature|no|0.9|sky,nature
snowstorm|1000000|nature|yes|0.0|winter,nature
winter|110000000|nature|no|-4.1|snow,nature,mountains
snow|90000000|nature|no|-3.2|winter,mountains
sunbathing|5000000|nature|yes|0.0|beach,summer
dog|380000000|pets|no|1.4|dogsofinstagram,puppy,pets
dogsofinstagram|280000000|pets|no|1.0|dog,puppy,petstagram
puppy|120000000|pets|no|2.0|dog,dogsofinstagram
cat|300000000|pets|no|1.7|catsofinstagram,pets,kitten
catsofinstagram|210000000|pets|no|1.2|cat,kitten,petstagram
kitten|50000000|pets|no|2.4|cat,catsofinstagram
pets|80000000|pets|no|1.9|petstagram,dog,cat
petstagram|80000000|pets|no|0.8|pets,dogsofinstagram,catsofinstagram
art|1000000000|art|no|0.9|artist,drawing,painting,illustration
artist|300000000|art|no|0.8|art,drawing,illustration
drawing|250000000|art|no|1.3|art,sketch,illustration
painting|130000000|art|no|1.1|art,artist,drawing
illustration|170000000|art|no|2.2|art,drawing,digitalart
digitalart|90000000|art|no|6.1|illustration,art
sketch|90000000|art|no|1.0|drawing,art
desk|4000000|art|yes|0.0|art
music|480000000|music|no|1.2|musician,singer,guitar,hiphop
musician|70000000|music|no|1.0|music,singer,guitar
singer|60000000|music|no|1.4|music,musician
guitar|50000000|music|no|0.6|music,musician
hiphop|110000000|music|no|1.8|music,rap
rap|80000000|music|no|2.0|hiphop,music
concert|40000000|music|no|8.3|music,festival
festival|30000000|music|no|11.2|concert,music,summer
business|170000000|business|no|1.7|entrepreneur,smallbusiness,marketing,success
entrepreneur|120000000|business|no|1.1|business,success,motivation
marketing|80000000|business|no|2.3|business,socialmedia,smallbusiness
socialmedia|40000000|business|no|3.4|marketing,business
smallbusiness|130000000|business|no|3.0|business,shoplocal,entrepreneur
shoplocal|30000000|business|no|4.2|smallbusiness,business
success|120000000|business|no|0.9|motivation,entrepreneur
motivation|280000000|business|no|1.5|success,inspiration,fitnessmotivation
inspiration|200000000|business|no|1.3|motivation,quotes
quotes|190000000|lifestyle|no|0.7|inspiration,love,life
mustfollow|3000000|business|yes|0.0|business
love|2200000000|lifestyle|no|0.6|happy,life,family,friends
happy|650000000|lifestyle|no|0.8|love,life,smile
smile|190000000|lifestyle|no|0.9|happy,selfie
life|380000000|lifestyle|no|0.5|love,happy,lifestyle
family|400000000|lifestyle|no|1.0|love,friends,happy
friends|300000000|lifestyle|no|1.1|family,fun,love
fun|270000000|lifestyle|no|1.6|friends,happy,summer
selfie|470000000|lifestyle|no|-0.8|smile,portrait,happy
lifestyle|180000000|lifestyle|no|1.4|life,style,happy
alone|20000000|lifestyle|yes|0.0|life
adulting|2000000|lifestyle|yes|0.0|life
humpday|6000000|lifestyle|yes|0.0|life
elevator|1500000|lifestyle|yes|0.0|life
"""

/** One collection a line: id | title | created (yyyy-mm-dd) | tags. */
internal const val COLLECTION_TABLE = """
c_travel|Travel essentials|2024-05-02|travel,travelgram,wanderlust,instatravel,explore,adventure,vacation
c_beach|Beach days|2024-07-18|beach,sunset,vacation,summer,sea,sky
c_foodie|Foodie favourites|2024-03-11|food,foodie,instafood,yummy,delicious,homemade
c_healthy|Healthy eating|2024-08-05|healthyfood,vegan,plantbased,health,breakfast
c_coffee|Coffee time|2024-09-01|coffee,coffeetime,breakfast,baking,cake
c_gym|Gym life|2024-02-20|gym,workout,fitness,fitnessmotivation,training
c_yoga|Yoga and mindfulness|2024-06-09|yoga,meditation,selfcare,health,running
c_ootd|Outfit of the day|2024-04-14|ootd,outfit,fashion,style,streetstyle,instafashion
c_beauty|Makeup and skincare|2024-05-27|beauty,makeup,skincare,nails,hair,selfcare
c_photo|Photo of the day|2024-01-08|photography,photooftheday,picoftheday,instagood,portrait
c_nature|Into the wild|2024-07-01|nature,naturephotography,landscape,mountains,hiking,sky
c_garden|Garden and flowers|2024-03-20|flowers,garden,spring,nature
c_pets|Pet friends|2024-08-22|dog,cat,puppy,kitten,dogsofinstagram,catsofinstagram,petstagram
c_art|Artists corner|2024-03-30|art,artist,drawing,painting,illustration,digitalart,sketch
c_music|Live music|2024-09-10|music,concert,festival,singer,musician,hiphop
c_business|Small business|2024-09-12|business,smallbusiness,shoplocal,entrepreneur,marketing,socialmedia
c_daily|Everyday moments|2024-02-02|love,happy,life,family,friends,smile,lifestyle
"""
